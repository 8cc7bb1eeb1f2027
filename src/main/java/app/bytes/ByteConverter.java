/*
 * Converts ints and longs to and from byte arrays in ByteBuffer's default big-endian order.
 */
package app.bytes;

import java.nio.ByteBuffer;

/**
 * Big-endian conversion between numbers and byte arrays.
 */
public final class ByteConverter {
    private ByteConverter() {
    }

    /**
     * Reads the first 8 bytes, so extra bytes are ignored and fewer than 8 throw
     * BufferUnderflowException.
     */
    public static long bytesToLong(byte[] value) {
        return ByteBuffer.wrap(value).getLong();
    }

    public static int bytesToInt(byte[] value) {
        return ByteBuffer.wrap(value).getInt();
    }

    public static byte[] intToBytes(int value) {
        return ByteBuffer.allocate(Integer.BYTES).putInt(value).array();
    }

    public static byte[] longToBytes(long value) {
        return ByteBuffer.allocate(Long.BYTES).putLong(value).array();
    }
}
