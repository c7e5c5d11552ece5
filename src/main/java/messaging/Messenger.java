/*
 * Lets channel code send messages with a reply callback and install handlers, which can optionally
 * run through a ChannelTaskQueue.
 */
package messaging;

import engine.ChannelTaskQueue;

import java.nio.ByteBuffer;

// Sends binary messages on named channels and keeps each channel's handler; null removes it.
public interface Messenger {
    void send(String channel, ByteBuffer message, MessageReply callback);

    void setHandler(String channel, MessageHandlerContract handler);

    void setHandlerWithQueue(String channel, MessageHandlerContract handler, ChannelTaskQueue queue);
}
