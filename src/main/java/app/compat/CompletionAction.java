/*
 * Hook that ActorCompletionHandler calls before it closes and drains the queue.
 */
package app.compat;

// Runs when the actor's job completes, with its cause or null; the caller's.
public interface CompletionAction {
    void invoke(Throwable cause);
}
