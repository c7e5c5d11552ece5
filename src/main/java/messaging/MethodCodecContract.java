/*
 * Converts method calls and their result envelopes to and from ByteBuffers; when decoding meets an
 * error envelope, the error comes back as an exception, not as a return value.
 */
package messaging;

import java.nio.ByteBuffer;

public interface MethodCodecContract {
    ByteBuffer encodeMethodCall(MethodInvocation call);

    MethodInvocation decodeMethodCall(ByteBuffer call);

    ByteBuffer encodeSuccessEnvelope(Object result);

    ByteBuffer encodeErrorEnvelope(String code, String message, Object details);

    /**
     * Returns the result of a success envelope; an error envelope throws EnvelopeException.
     */
    Object decodeEnvelope(ByteBuffer envelope);
}
