/*
 * A round-trip test: DataMatrixWriter encodes a text, the symbol is copied into a matrix with a
 * 20-module margin, turned into ARGB pixels, and decoded twice with DataMatrixReader, once without
 * hints and once with the PURE_BARCODE hint.
 */
package app.datamatrix;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

import org.junit.Test;

public class DataMatrixReaderTest {

    /**
     * Set bits become opaque black, clear bits white, in row-major order at index y × width + x;
     * HybridBinarizer turns the luminance back into bits.
     */
    static BinaryBitmap bitmap(BitMatrix m) {
        int[] pixels = new int[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                pixels[y * m.getWidth() + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(m.getWidth(), m.getHeight(), pixels)));
    }

    @Test
    public void writtenCodeReadsBackThroughDetectorAndPurePath() throws Exception {
        BitMatrix matrix = new DataMatrixWriter().encode("Data Matrix 42", BarcodeFormat.DATA_MATRIX, 120, 120);
        // The frame is 40 larger in each direction and the symbol sits at offset 20, so the symbol
        // is surrounded by white on all sides.
        BitMatrix framed = new BitMatrix(matrix.getWidth() + 40, matrix.getHeight() + 40);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    framed.set(x + 20, y + 20);
                }
            }
        }
        DataMatrixReader reader = new DataMatrixReader();
        assertEquals("Data Matrix 42", reader.decode(bitmap(framed)).getText());
        // The hint makes the reader take the image as only the symbol, while the first decode uses
        // the detector.
        assertEquals("Data Matrix 42", reader.decode(bitmap(framed),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
    }
}
