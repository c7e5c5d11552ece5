/*
 * Converts messages to and from ByteBuffers, with one method for each direction.
 */
package messaging;

import java.nio.ByteBuffer;

public interface MessageCodecContract {
    ByteBuffer encodeMessage(Object message);

    Object decodeMessage(ByteBuffer message);
}
