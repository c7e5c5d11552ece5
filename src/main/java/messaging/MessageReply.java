/*
 * Declares the single callback through which a message's answer is passed back.
 */
package messaging;

// Takes a reply: a ByteBuffer on the binary level, a decoded value above it.
public interface MessageReply {
    void reply(Object reply);
}
