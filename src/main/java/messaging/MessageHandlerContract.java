/*
 * Declares the single callback through which each message arrives together with its reply.
 */
package messaging;

// Handles a channel's messages: ByteBuffers on the binary level, decoded values above it.
public interface MessageHandlerContract {
    void onMessage(Object message, MessageReply reply);
}
