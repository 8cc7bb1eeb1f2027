/*
 * Static helper that returns stored bytes as text read in UTF-8.
 */
package pa;

import java.nio.charset.StandardCharsets;

/**
 * Hidden strings of this package. Opaque: the values reach the code as they are stored.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(byte[] data, String key) {
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Gives the same result as decode under a second name.
     */
    public static String c(byte[] data, String key) {
        return decode(data, key);
    }
}
