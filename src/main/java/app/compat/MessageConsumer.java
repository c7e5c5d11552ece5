/*
 * Receives each message that ConsumeMessageBlock polls, one at a time and in queue order.
 */
package app.compat;

// Consumes the actor's messages; the caller's.
public interface MessageConsumer {
    void consume(ActorMessage message);
}
