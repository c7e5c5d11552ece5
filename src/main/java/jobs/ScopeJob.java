/*
 * Tracks the completion of one job and the handlers that must run when it ends, with completion
 * taking effect only once.
 */
package jobs;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class ScopeJob {

    private ArrayList<Consumer<Throwable>> handlers = new ArrayList<>();
    /**
     * Flips to true only once; after that, handlers is null and cause no longer changes.
     */
    private boolean completed;
    private Throwable cause;

    /**
     * A handler registered after completion runs at once.
     */
    public final void invokeOnCompletion(Consumer<Throwable> handler) {
        synchronized (this) {
            if (!completed) {
                handlers.add(handler);
                return;
            }
        }
        // The handler runs outside the lock, so a slow handler never blocks other threads while
        // they register.
        handler.accept(cause);
    }

    /**
     * Runs each registered handler once with the cause, null when the job ends normally.
     */
    public final void complete(Throwable cause) {
        ArrayList<Consumer<Throwable>> toRun;
        synchronized (this) {
            if (completed) {
                return;
            }
            completed = true;
            this.cause = cause;
            toRun = handlers;
            // Setting the list to null sends every later registration down the run-now path
            // instead of adding it to a list that is never read again.
            handlers = null;
        }
        for (Consumer<Throwable> handler : toRun) {
            handler.accept(cause);
        }
    }
}
