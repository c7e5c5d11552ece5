/*
 * Status handed to a shutdown, holding only a free-text description.
 */
package rpc;

public final class CallStatus {

    public String description;

    public CallStatus(String description) {
        this.description = description;
    }
}
