/*
 * Drains an actor's queue on whatever thread runs it, one message for each step of the counter.
 */
package app.compat;

import channels.SendQueue;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands the actor's queued messages (its third) to its consumer (its second) in order, until the
 * counter of queued messages (its fourth) drops to 0. continuation is not read.
 */
public final class ConsumeMessageBlock implements Runnable {

    private final PluginHelper actor;

    public ConsumeMessageBlock(PluginHelper actor, Object continuation) {
        this.actor = actor;
    }

    @Override
    public final void run() {
        // The do-while consumes before it decrements, so the first message must already be counted
        // when this block starts; with the counter at 3, three messages are consumed and the loop
        // stops at 0.
        do {
            ((MessageConsumer) actor.second).consume((ActorMessage) ((SendQueue) actor.third).poll());
        } while (((AtomicInteger) actor.fourth).decrementAndGet() != 0);
    }
}
