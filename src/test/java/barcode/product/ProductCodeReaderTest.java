/*
 * Builds an EAN-13 writer and reader on the project's ProductCodeWriter and ProductCodeReader
 * bases, using ZXing's EAN13Writer for the bars and a decodeMiddle of its own. The test writes a
 * code, checks the width with the added margin, decodes one row of the matrix, and expects the
 * text and the country metadata back.
 */
package barcode.product;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import org.junit.Test;

public class ProductCodeReaderTest {

    /** An EAN-13 writer on the project's UPC/EAN writer base (margin 9). */
    public static final class Ean13Writer extends ProductCodeWriter {
        @Override
        public boolean[] encode(String contents) {
            return new EAN13Writer().encode(contents);
        }
    }

    /** An EAN-13 reader on the project's UPC/EAN row reader (the middle part as in EAN-13). */
    public static final class Ean13Reader extends ProductCodeReader {
        /**
         * Indexed by leading digit, each entry is a six-bit mask of which left-half digits used G
         * patterns; lgPattern is compared against it.
         */
        private static final int[] FIRST_DIGIT_ENCODINGS = {0x00, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A};

        @Override
        protected int decodeMiddle(BitArray row, int[] startRange, StringBuilder result) throws NotFoundException {
            int[] counters = new int[4];
            int rowOffset = startRange[1];
            int lgPattern = 0;
            for (int x = 0; x < 6; x++) {
                // decodeDigit returns 0–9 for an L pattern and 10–19 for a G pattern, hence the %
                // 10. It fills counters with the four bar and space widths it matched, and adding
                // those widths moves rowOffset past the digit.
                int bestMatch = decodeDigit(row, counters, rowOffset, L_AND_G_PATTERNS);
                result.append((char) ('0' + bestMatch % 10));
                for (int counter : counters) {
                    rowOffset += counter;
                }
                if (bestMatch >= 10) {
                    // The first digit read sets bit 5 and the sixth sets bit 0, so the mask reads
                    // left to right.
                    lgPattern |= 1 << (5 - x);
                }
            }
            // If no entry matches, nothing is inserted and only twelve digits remain.
            for (int d = 0; d < 10; d++) {
                if (FIRST_DIGIT_ENCODINGS[d] == lgPattern) {
                    result.insert(0, (char) ('0' + d));
                }
            }
            // Skips the middle guard; its end is where the right half's six L-pattern digits
            // begin.
            rowOffset = findGuardPattern(row, rowOffset, true, MIDDLE_PATTERN)[1];
            for (int x = 0; x < 6; x++) {
                result.append((char) ('0' + decodeDigit(row, counters, rowOffset, L_PATTERNS)));
                for (int counter : counters) {
                    rowOffset += counter;
                }
            }
            return rowOffset;
        }

        @Override
        BarcodeFormat getBarcodeFormat() {
            return BarcodeFormat.EAN_13;
        }
    }

    @Test
    public void ean13WrittenWithMarginIsReadBackWithCountry() throws Exception {
        BitMatrix matrix = new Ean13Writer().encode("4006381333931", BarcodeFormat.EAN_13, 0, 10);
        assertEquals(95 + 9, matrix.getWidth());

        Result result = new Ean13Reader().decodeRow(5, matrix.getRow(5, null), null);

        assertEquals("4006381333931", result.getText());
        assertEquals("DE", result.getResultMetadata().get(ResultMetadataType.POSSIBLE_COUNTRY));
    }
}
