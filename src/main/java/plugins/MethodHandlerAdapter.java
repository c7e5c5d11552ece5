/*
 * Bridges a method-call handler to the binary level: each ByteBuffer is decoded as a call, the
 * handler answers through a MethodResult, and each answer is encoded into the bytes passed to
 * reply.
 */
package plugins;

import app.compat.PluginHelper;

import java.nio.ByteBuffer;

import messaging.MessageHandlerContract;
import messaging.MessageReply;
import messaging.MethodCallHandlerContract;
import messaging.MethodCodecContract;

/**
 * Binary handler of a method channel: decodes the call with the channel's codec (its third) and
 * encodes the handler's answer as an envelope. notImplemented is a null reply, and a
 * RuntimeException from the handler an error envelope.
 */
public final class MethodHandlerAdapter implements MessageHandlerContract {

    private final PluginHelper channel;
    private final MethodCallHandlerContract handler;

    public MethodHandlerAdapter(PluginHelper channel, MethodCallHandlerContract handler) {
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public final void onMessage(Object message, MessageReply reply) {
        MethodCodecContract codec = (MethodCodecContract) channel.third;
        // Decoding happens inside the try, so a call whose decoding throws a RuntimeException is
        // also answered with an error envelope.
        try {
            handler.onMethodCall(codec.decodeMethodCall((ByteBuffer) message), new MethodResult() {
                @Override
                public void success(Object result) {
                    reply.reply(codec.encodeSuccessEnvelope(result));
                }

                @Override
                public void error(String code, String errorMessage, Object details) {
                    reply.reply(codec.encodeErrorEnvelope(code, errorMessage, details));
                }

                @Override
                public void notImplemented() {
                    // A null reply, not an envelope, is what ReplyAdapter with kind 1 turns back
                    // into notImplemented.
                    reply.reply(null);
                }
            });
        } catch (RuntimeException e) {
            // The error code is always "error" and details are null; getMessage may return null,
            // which StandardMessages encodes as type byte 0.
            reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
        }
    }
}
