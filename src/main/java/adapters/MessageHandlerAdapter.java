/*
 * Bridges a typed message handler to the binary level: each incoming ByteBuffer is decoded with
 * the channel's codec and handed to the wrapped handler, and the handler's answer is encoded with
 * the same codec before it reaches the binary reply.
 */
package adapters;

import app.compat.PluginHelper;

import java.nio.ByteBuffer;

import messaging.MessageCodecContract;
import messaging.MessageHandlerContract;
import messaging.MessageReply;

// Binary handler of a message channel: decodes with the channel's codec (its third), encodes the reply.
public final class MessageHandlerAdapter implements MessageHandlerContract {

    private final PluginHelper channel;
    private final MessageHandlerContract handler;

    public MessageHandlerAdapter(PluginHelper channel, MessageHandlerContract handler) {
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public final void onMessage(Object message, MessageReply reply) {
        // The codec is read on every message, so a change to the channel's third takes effect on
        // the next one.
        MessageCodecContract codec = (MessageCodecContract) channel.third;
        handler.onMessage(codec.decodeMessage((ByteBuffer) message), answer -> reply.reply(codec.encodeMessage(answer)));
    }
}
