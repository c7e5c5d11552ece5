/*
 * Finishes an actor once its job completes: the caller's hook runs first, then the queue is closed
 * so later trySend calls get a ClosedResult, and whatever is still queued is drained and failed.
 */
package app.compat;

import channels.SendQueue;

import java.util.function.Consumer;

/**
 * kind 0: when the actor's job completes, runs onComplete, closes the actor's queue with the cause
 * and hands each message still queued to onUndelivered.
 */
public final class ActorCompletionHandler implements Consumer<Throwable> {

    public int kind;
    private final CompletionAction onComplete;
    private final PluginHelper actor;
    private final UndeliveredAction onUndelivered;

    public ActorCompletionHandler(CompletionAction onComplete, PluginHelper actor, UndeliveredAction onUndelivered, int kind) {
        this.kind = kind;
        this.onComplete = onComplete;
        this.actor = actor;
        this.onUndelivered = onUndelivered;
    }

    @Override
    public final void accept(Throwable cause) {
        onComplete.invoke(cause);
        SendQueue queue = (SendQueue) actor.third;
        queue.close(cause);
        // Polling until null empties the queue, and because it is already closed, no new message
        // can be added behind the drain.
        for (Object message = queue.poll(); message != null; message = queue.poll()) {
            onUndelivered.invoke((ActorMessage) message, cause);
        }
    }
}
