/*
 * Records the status of a shutdown; being synchronized, two racing calls leave exactly one status.
 */
package transport;

import rpc.CallStatus;

public final class DelayedTransport {

    public CallStatus shutdownStatus;

    /**
     * Only the first status is kept; a later call changes nothing.
     */
    public final synchronized void shutdown(CallStatus status) {
        // A null status leaves the field null, so a later call can still set it.
        if (shutdownStatus == null) {
            shutdownStatus = status;
        }
    }
}
