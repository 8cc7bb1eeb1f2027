/*
 * Round-trips text through AztecWriter and AztecReader. The writer's bit matrix is turned into
 * black and white pixels, binarised as a scanned image would be, and decoded back to the same
 * string.
 */
package aztec;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

import org.junit.Test;

public class AztecTest {

    static BinaryBitmap bitmap(BitMatrix m) {
        int[] pixels = new int[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // Set modules become opaque black and clear ones opaque white, in ARGB, stored row
                // by row at y*width+x as RGBLuminanceSource expects.
                pixels[y * m.getWidth() + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(m.getWidth(), m.getHeight(), pixels)));
    }

    @Test
    public void encodedAztecDecodesBack() throws Exception {
        BitMatrix matrix = new AztecWriter().encode("Aztec text 123", BarcodeFormat.AZTEC, 200, 200,
                Collections.singletonMap(EncodeHintType.ERROR_CORRECTION, 50));
        assertEquals("Aztec text 123", new AztecReader().decode(bitmap(matrix)).getText());
    }
}
