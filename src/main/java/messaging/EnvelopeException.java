/*
 * Unchecked error thrown by decodeEnvelope; ReplyAdapter turns its code, message and details back
 * into a call to result.error.
 */
package messaging;

// The error that an error envelope carries.
public class EnvelopeException extends RuntimeException {

    public String code;
    public Object details;

    public EnvelopeException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
