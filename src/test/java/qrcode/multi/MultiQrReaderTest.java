/*
 * Draws two QR symbols side by side into one ARGB image and checks that MultiQrReader returns both
 * texts plus the text joined from their structured-append parts. A TreeSet sorts the results, so
 * the assertion does not depend on the order the reader returns them in.
 */
package qrcode.multi;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class MultiQrReaderTest {
    // Two version-1 QR codes, rows of 21 modules as hex: structured-append parts 0 ("hello ") and 1 ("world") of 2
    private static final String FIRST = "1fcb7f104e41175b5d174a5d17455d1041411fd57f001b001dfec401bc9a09d9270f24b206fd71001ea31fd661105fbc175a75174062175d211054711fd17d";
    private static final String SECOND = "1fc57f10414117545d17415d174b5d104e411fd57f0014001df5c418b2aa07ce770327b2054a7d0014631fd1291050701759791746b01752d1105b951fdef9";

    /**
     * Module (x, y) is bit 20 - x of row y, which is a six-hex-digit number whose low 21 bits hold
     * the row; anything outside 0..20 is light, which forms the quiet zone.
     */
    private static boolean dark(String code, int x, int y) {
        return x >= 0 && x < 21 && y >= 0 && y < 21 && (Integer.parseInt(code.substring(y * 6, y * 6 + 6), 16) >> (20 - x) & 1) == 1;
    }

    @Test
    public void findsEveryCodeInOneImageAndJoinsTheStructuredAppendParts() throws Exception {
        int scale = 5;
        int width = 58 * scale;
        int height = 29 * scale;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Each module is 5x5 pixels, and the border is 4 modules. For example, x = 170
                // gives mx = 30, which is column 1 of FIRST. SECOND occupies mx 0-20 and FIRST
                // occupies mx 29-49, so 58 modules fit both with the borders.
                int mx = x / scale - 4;
                int my = y / scale - 4;
                boolean black = dark(SECOND, mx, my) || dark(FIRST, mx - 29, my);
                pixels[y * width + x] = black ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Set<String> texts = new TreeSet<>();
        for (Result result : new MultiQrReader().decodeMultiple(image)) {
            texts.add(result.getText());
        }
        assertEquals("[hello , hello world, world]", texts.toString());
    }
}
