/*
 * Reads the add-on digits after a UPC/EAN symbol. It finds the add-on start guard, tries 5 digits
 * and falls back to 2, then checks that the L/G parity pattern matches what the digits require.
 */
package barcode.product;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;

/**
 * The 5- or 2-digit add-on after a UPC/EAN code (ZXing's own support class is package-private).
 */
final class ExtensionReader {

    private static final int[] EXTENSION_START_PATTERN = {1, 1, 2};
    private static final int[] CHECK_DIGIT_ENCODINGS = {0x18, 0x14, 0x12, 0x11, 0x0C, 0x06, 0x03, 0x0A, 0x09, 0x05};

    Result decodeExtension(int rowNumber, BitArray row, int rowOffset) throws NotFoundException {
        int[] startRange = ProductCodeReader.findGuardPattern(row, rowOffset, false, EXTENSION_START_PATTERN);
        try {
            return decodeDigits(rowNumber, row, startRange, 5);
        } catch (NotFoundException e) {
            return decodeDigits(rowNumber, row, startRange, 2);
        }
    }

    private static Result decodeDigits(int rowNumber, BitArray row, int[] startRange, int digits) throws NotFoundException {
        StringBuilder text = new StringBuilder();
        int[] counters = new int[4];
        int rowOffset = startRange[1];
        int lgPattern = 0;
        for (int x = 0; x < digits && rowOffset < row.getSize(); x++) {
            int bestMatch = ProductCodeReader.decodeDigit(row, counters, rowOffset, ProductCodeReader.L_AND_G_PATTERNS);
            // decodeDigit returns 0-9 for L codes and 10-19 for G codes, so % 10 gives the digit
            // and a value of 10 or more marks a G.
            text.append((char) ('0' + bestMatch % 10));
            for (int counter : counters) {
                rowOffset += counter;
            }
            if (bestMatch >= 10) {
                // Each G digit sets one bit, the first digit being the most significant: with 5
                // digits, a G at x=0 sets bit 4.
                lgPattern |= 1 << (digits - 1 - x);
            }
            if (x != digits - 1) {
                // Moves past the separator between digits: first to the next black module, then to
                // the white after it.
                rowOffset = row.getNextUnset(row.getNextSet(rowOffset));
            }
        }
        // The loop can stop at the row's end, so a short read fails here and decodeExtension
        // retries with 2 digits.
        if (text.length() != digits) {
            throw NotFoundException.getNotFoundInstance();
        }
        int sum = 0;
        for (int i = digits - 1; i >= 0; i--) {
            // Weights alternate 9 and 3 from the last digit, so for 5 digits, indexes 4, 2 and 0
            // weigh 9 and indexes 3 and 1 weigh 3.
            sum += (text.charAt(i) - '0') * ((digits - 1 - i) % 2 == 0 ? 9 : 3);
        }
        // A 2-digit add-on instead carries its value mod 4 in the parity bits, so "13" needs
        // pattern 1.
        int expected = digits == 2 ? Integer.parseInt(text.toString()) % 4 : CHECK_DIGIT_ENCODINGS[sum % 10];
        if (lgPattern != expected) {
            throw NotFoundException.getNotFoundInstance();
        }
        return new Result(text.toString(), null, new ResultPoint[]{
                new ResultPoint((startRange[0] + startRange[1]) / 2.0f, rowNumber),
                new ResultPoint(rowOffset, rowNumber)}, BarcodeFormat.UPC_EAN_EXTENSION);
    }
}
