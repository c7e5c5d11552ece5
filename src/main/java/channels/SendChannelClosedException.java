/*
 * Unchecked IllegalStateException that carries a message about a closed send channel.
 */
package channels;

public class SendChannelClosedException extends IllegalStateException {

    public SendChannelClosedException(String message) {
        super(message);
    }
}
