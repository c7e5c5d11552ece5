/*
 * Single-constant enum that fails an undelivered message's ack, so code waiting on it gets an
 * exception rather than a value.
 */
package app.compat;

import java.util.concurrent.CancellationException;

public enum UndeliveredAction {
    INSTANCE;

    /**
     * Fails the message's ack with the cause, or with a CancellationException when there is none.
     */
    public void invoke(ActorMessage message, Throwable cause) {
        message.ack.completeExceptionally(cause != null ? cause : new CancellationException());
    }
}
