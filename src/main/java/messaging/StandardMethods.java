/*
 * Layers method calls and result envelopes over StandardMessages by writing several values into
 * one buffer and reading them back in the same order.
 */
package messaging;

import java.nio.ByteBuffer;

/**
 * Method calls and envelopes in StandardMessages' encoding. A call is the method's name and then
 * the arguments; an envelope is 0 and the result, or 1 and code, message and details.
 */
public final class StandardMethods implements MethodCodecContract {

    public static final StandardMethods INSTANCE = new StandardMethods();

    private static final StandardMessages MESSAGES = StandardMessages.INSTANCE;

    @Override
    public final ByteBuffer encodeMethodCall(MethodInvocation call) {
        return MESSAGES.encodeValues(call.method, call.arguments);
    }

    @Override
    public final MethodInvocation decodeMethodCall(ByteBuffer call) {
        // The name is read before the arguments, and every decoded call carries kind 0.
        return new MethodInvocation((String) MESSAGES.readValue(call), 0, MESSAGES.readValue(call));
    }

    @Override
    public final ByteBuffer encodeSuccessEnvelope(Object result) {
        // The flag 0 is encoded as an Integer, so every success envelope starts with the five
        // bytes 3,0,0,0,0.
        return MESSAGES.encodeValues(0, result);
    }

    @Override
    public final ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return MESSAGES.encodeValues(1, code, message, details);
    }

    @Override
    public final Object decodeEnvelope(ByteBuffer envelope) {
        if ((Integer) MESSAGES.readValue(envelope) == 0) {
            return MESSAGES.readValue(envelope);
        }
        // Java evaluates these arguments left to right, so code, message and details are read in
        // the order they were written; any flag other than 0 is treated as an error.
        throw new EnvelopeException((String) MESSAGES.readValue(envelope), (String) MESSAGES.readValue(envelope),
                MESSAGES.readValue(envelope));
    }
}
