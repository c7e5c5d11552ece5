/*
 * Pairs a sent value with a future that reports what became of it; ack starts incomplete and is
 * completed by whoever handles or drops the message.
 */
package app.compat;

import java.util.concurrent.CompletableFuture;

// A message for the actor; the consumer completes ack.
public final class ActorMessage {

    public Object value;
    public CompletableFuture<Object> ack = new CompletableFuture<>();

    public ActorMessage(Object value) {
        this.value = value;
    }
}
