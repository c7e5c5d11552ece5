/*
 * Sits between a binary reply and the caller's callback, decoding the answer that comes back for a
 * message or method call sent earlier.
 */
package messaging;

import app.compat.PluginHelper;

import java.nio.ByteBuffer;

import plugins.MethodResult;

/**
 * Decodes a binary reply with the channel's codec (its third) and hands it on. Kind 1 is a method
 * channel's: the envelope becomes success or error, and a null reply notImplemented. Kind 0 is a
 * message channel's.
 */
public final class ReplyAdapter implements MessageReply {

    public int kind;
    private final PluginHelper channel;
    /**
     * Holds either a MethodResult or a MessageReply; kind decides which cast reply makes.
     */
    private final Object callback;

    public ReplyAdapter(int kind, PluginHelper channel, MethodResult callback) {
        this.kind = kind;
        this.channel = channel;
        this.callback = callback;
    }

    public ReplyAdapter(PluginHelper channel, MessageReply callback) {
        // kind keeps its default of 0, so replies through this constructor always take the
        // message-channel path.
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public final void reply(Object reply) {
        if (kind == 0) {
            ((MessageReply) callback).reply(((MessageCodecContract) channel.third).decodeMessage((ByteBuffer) reply));
            return;
        }
        MethodResult result = (MethodResult) callback;
        // A null reply is checked before decoding because MethodHandlerAdapter sends null for
        // notImplemented, so that outcome survives the round trip.
        if (reply == null) {
            result.notImplemented();
            return;
        }
        Object decoded;
        try {
            decoded = ((MethodCodecContract) channel.third).decodeEnvelope((ByteBuffer) reply);
        } catch (EnvelopeException e) {
            result.error(e.code, e.getMessage(), e.details);
            return;
        }
        // success is called outside the try, so an EnvelopeException thrown by the callback itself
        // is not mistaken for an error envelope.
        result.success(decoded);
    }
}
