/*
 * Static Base64 helpers: decode accepts MIME-style input with line breaks, encode emits the basic
 * alphabet with none.
 */
package codec;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 text for byte arrays (line breaks in the input are skipped).
 */
public final class Base64Codec {
    private Base64Codec() {
    }

    public static byte[] decode(String data) {
        // ISO-8859-1 maps each character to one byte, so Base64 text passes through unchanged.
        return Base64.getMimeDecoder().decode(data.getBytes(StandardCharsets.ISO_8859_1));
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
