/*
 * Lets DartRunner hand a handler's work to a runner the caller chooses.
 */
package engine;

// Runs a channel's handler where the caller chooses; the caller's.
public interface ChannelTaskQueue {
    void dispatch(Runnable task);
}
