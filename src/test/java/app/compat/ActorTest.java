/*
 * Drives an actor-style helper through a job scope whose launcher only records runnables, so each
 * test decides when the consumer loop runs. Messages go in with offer, and consumed values and
 * completion causes are gathered in lists for the asserts. Completing the ScopeJob ends the actor,
 * and the two completion tests show that a cause fails pending work while null cancels it.
 */
package app.compat;

import static org.junit.Assert.*;

import channels.SendChannelClosedException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletionException;

import jobs.JobScope;
import jobs.ScopeJob;

import org.junit.Test;

public class ActorTest {

    private final List<Runnable> launched = new ArrayList<>();
    private final List<Object> consumed = new ArrayList<>();
    private final List<Throwable> completions = new ArrayList<>();
    private final ScopeJob job = new ScopeJob();
    /**
     * The launcher stores each task in launched instead of running it, and the consumer copies
     * each message's value into consumed.
     */
    private final PluginHelper actor = new PluginHelper(new JobScope(job, launched::add), completions::add,
            message -> consumed.add(message.value));

    @Test
    public void queuedMessagesAreConsumedInOrderByOneRun() {
        actor.offer(new ActorMessage("a"));
        actor.offer(new ActorMessage("b"));
        actor.offer(new ActorMessage("c"));
        // Three offers made before any run start only one consumer task.
        assertEquals(1, launched.size());
        // Running that single task drains a, b and c in the order they were offered.
        launched.get(0).run();
        assertEquals(Arrays.asList("a", "b", "c"), consumed);
        actor.offer(new ActorMessage("d"));
        // Once the queue is drained, a new offer has to launch a second run.
        assertEquals(2, launched.size());
    }

    @Test
    public void completionWithACauseFailsQueuedAcksAndLaterOffers() {
        ActorMessage queued = new ActorMessage("a");
        actor.offer(queued);
        IllegalStateException cause = new IllegalStateException("cancelled");
        // A non-null cause goes to the completion callback, fails the queued ack with that same
        // cause, and is rethrown by any later offer.
        job.complete(cause);
        assertEquals(Arrays.asList(cause), completions);
        assertSame(cause, assertThrows(CompletionException.class, queued.ack::join).getCause());
        assertSame(cause, assertThrows(IllegalStateException.class, () -> actor.offer(new ActorMessage("b"))));
    }

    @Test
    public void normalCompletionCancelsQueuedAcksAndClosesTheChannel() {
        ActorMessage queued = new ActorMessage("a");
        actor.offer(queued);
        // Completing with null cancels queued acks and closes the channel, instead of failing them
        // with a cause.
        job.complete(null);
        assertThrows(CancellationException.class, queued.ack::join);
        assertThrows(SendChannelClosedException.class, () -> actor.offer(new ActorMessage("b")));
    }
}
