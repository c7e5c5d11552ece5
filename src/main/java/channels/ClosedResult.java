/*
 * Records why a SendQueue closed; trySend returns it after close, and cause may be null.
 */
package channels;

public final class ClosedResult {

    public Throwable cause;

    public ClosedResult(Throwable cause) {
        this.cause = cause;
    }
}
