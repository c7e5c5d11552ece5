/*
 * Each value starts with a type byte. Fixed-size numbers follow in big-endian order, and strings,
 * lists and maps carry an int length before their contents, which are nested recursively. Reading
 * consumes exactly the bytes that writing produced and advances the buffer, so several values can
 * be read back in sequence.
 */
package messaging;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A compact binary encoding: one type byte and then the value. null, Boolean, Integer, Long,
 * Double, String, List and Map are supported; anything else is refused.
 */
public final class StandardMessages implements MessageCodecContract {

    public static final StandardMessages INSTANCE = new StandardMessages();

    @Override
    public final ByteBuffer encodeMessage(Object message) {
        // A null message becomes a null buffer, not the one-byte encoding of null, and
        // decodeMessage maps it back to null.
        return message == null ? null : encodeValues(message);
    }

    @Override
    public final Object decodeMessage(ByteBuffer message) {
        return message == null ? null : readValue(message);
    }

    /**
     * Encodes the values one after another, to be read back in order with readValue.
     */
    public final ByteBuffer encodeValues(Object... values) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            for (Object value : values) {
                // Each value is appended to the same byte stream: encodeValues(1, "a") gives
                // 3,0,0,0,1 and then 6,0,0,0,1,'a', which is eleven bytes in all.
                writeValue(new DataOutputStream(bytes), value);
            }
        } catch (IOException e) {
            // Writes to an in-memory stream do not fail in practice; wrapping the exception only
            // satisfies the checked signature.
            throw new UncheckedIOException(e);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    private void writeValue(DataOutputStream out, Object value) throws IOException {
        if (value == null) {
            out.write(0);
        } else if (value instanceof Boolean) {
            // Booleans carry no payload: the type byte alone, 1 or 2, is the value.
            out.write((Boolean) value ? 1 : 2);
        } else if (value instanceof Integer) {
            // Integer and Long get separate type bytes, so a value decodes to the same boxed type
            // it was written as.
            out.write(3);
            out.writeInt((Integer) value);
        } else if (value instanceof Long) {
            out.write(4);
            out.writeLong((Long) value);
        } else if (value instanceof Double) {
            out.write(5);
            out.writeDouble((Double) value);
        } else if (value instanceof String) {
            // The length is the UTF-8 byte count, not the char count, so "é" is written with
            // length 2.
            byte[] utf8 = ((String) value).getBytes(StandardCharsets.UTF_8);
            out.write(6);
            out.writeInt(utf8.length);
            out.write(utf8);
        } else if (value instanceof List) {
            out.write(7);
            out.writeInt(((List) value).size());
            for (Object element : (List) value) {
                writeValue(out, element);
            }
        } else if (value instanceof Map) {
            out.write(8);
            out.writeInt(((Map) value).size());
            // Entries are written in the map's iteration order, each key followed by its value.
            for (Map.Entry entry : ((Map<?, ?>) value).entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else {
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
    }

    public final Object readValue(ByteBuffer in) {
        // Reads use the buffer's byte order; buffers made by ByteBuffer.wrap are big-endian, which
        // matches DataOutputStream.
        byte type = in.get();
        switch (type) {
            case 0:
                return null;
            case 1:
                return Boolean.TRUE;
            case 2:
                return Boolean.FALSE;
            case 3:
                return in.getInt();
            case 4:
                return in.getLong();
            case 5:
                return in.getDouble();
            case 6: {
                byte[] utf8 = new byte[in.getInt()];
                in.get(utf8);
                return new String(utf8, StandardCharsets.UTF_8);
            }
            case 7: {
                int size = in.getInt();
                ArrayList<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(in));
                }
                return list;
            }
            case 8: {
                int size = in.getInt();
                HashMap<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    // The key is read before the value because Java evaluates arguments left to
                    // right; a repeated key keeps its later value.
                    map.put(readValue(in), readValue(in));
                }
                return map;
            }
            default:
                // A buffer that ends too soon fails before this line, with a
                // BufferUnderflowException from the get calls.
                throw new IllegalArgumentException("Message corrupted, type " + type);
        }
    }
}
