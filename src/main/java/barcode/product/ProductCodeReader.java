/*
 * Reads UPC/EAN-style rows by first finding a start guard with white space before it and letting
 * the subclass's decodeMiddle append the digits. It then requires an end guard with white space
 * after it, at least eight digits and a valid check digit. The Result carries the guard centres as
 * points, any extension decoded after the end guard, and for EAN_13 and UPC_A a possible country.
 * Subclasses read single digits with decodeDigit and the pattern tables.
 */
package barcode.product;

import java.util.Arrays;
import java.util.Map;

import com.google.zxing.common.BitArray;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.Result;
import com.google.zxing.oned.OneDReader;

public abstract class ProductCodeReader extends OneDReader {
    /**
     * Highest average variance from patternMatchVariance that still counts as a guard or digit
     * match; a lower variance means a closer fit.
     */
    private static final float MAX_AVG_VARIANCE = 0.48f;
    private static final float MAX_INDIVIDUAL_VARIANCE = 0.7f;
    static final int[][] L_AND_G_PATTERNS = new int[20][];
    /**
     * Bar and space widths in modules for digits 0 to 9, indexed by digit value; each row sums to
     * 7.
     */
    static final int[][] L_PATTERNS = {
        {3, 2, 1, 1}, {2, 2, 2, 1}, {2, 1, 2, 2}, {1, 4, 1, 1}, {1, 1, 3, 2},
        {1, 2, 3, 1}, {1, 1, 1, 4}, {1, 3, 1, 2}, {1, 2, 1, 3}, {3, 1, 1, 2}
    };
    static final int[] START_PATTERN = {1, 1, 1};
    static final int[] MIDDLE_PATTERN = {1, 1, 1, 1, 1};
    static final int[] END_PATTERN = {1, 1, 1, 1, 1, 1};
    private final CountryCodeLookup countryCodeLookup;
    private final ExtensionReader extensionReader = new ExtensionReader();
    private final StringBuilder resultBuilder = new StringBuilder(20);

    /**
     * Appends the decoded digits to result, beginning after startRange, and returns the row offset
     * where the end guard search starts.
     */
    protected abstract int decodeMiddle(BitArray row, int[] startRange, StringBuilder result) throws NotFoundException;

    abstract BarcodeFormat getBarcodeFormat();

    static {
        // The second half holds the first half's patterns in reverse order
        System.arraycopy(L_PATTERNS, 0, L_AND_G_PATTERNS, 0, 10);
        // For example, entry 10 is {1, 1, 2, 3}, which is digit 0's {3, 2, 1, 1} reversed, so a
        // decodeDigit index i of 10 or more means digit i - 10 in reversed form.
        for (int i = 10; i < 20; i++) {
            int[] widths = L_PATTERNS[i - 10];
            int[] reversedWidths = new int[widths.length];
            for (int j = 0; j < widths.length; j++) {
                reversedWidths[j] = widths[(widths.length - j) - 1];
            }
            L_AND_G_PATTERNS[i] = reversedWidths;
        }
    }

    protected ProductCodeReader() {
        this.countryCodeLookup = new CountryCodeLookup();
    }

    /**
     * Repeats the start guard search until a match has a white run before it at least as wide as
     * the guard. findGuardPattern throws NotFoundException once the row is exhausted, and that
     * ends the loop.
     */
    static int[] findStartGuard(BitArray row) throws NotFoundException {
        int[] counters = new int[START_PATTERN.length];
        int nextStart = 0;
        int[] decodeStart = null;
        boolean isValid = false;
        while (!isValid) {
            // The private findGuardPattern adds to the counters it is given, so they are zeroed
            // before each attempt.
            Arrays.fill(counters, 0, START_PATTERN.length, 0);
            decodeStart = findGuardPattern(row, nextStart, false, START_PATTERN, counters);
            int start = decodeStart[0];
            int end = decodeStart[1];
            // For example, a guard at [20, 23) needs white over [17, 20). A guard at [2, 5) gives
            // -1 and is rejected without a range check.
            int quietStart = start - (end - start);
            if (quietStart >= 0) {
                isValid = row.isRange(quietStart, start, false);
            } else {
                isValid = false;
            }
            // The search resumes after the rejected guard, so the same match is not returned
            // again.
            nextStart = end;
        }
        return decodeStart;
    }

    /**
     * Empty input gives false. Otherwise the last character must equal the check digit of
     * everything before it; a non-digit last character makes Character.digit return -1, which
     * never matches.
     */
    static boolean isValidChecksum(CharSequence productCode) throws FormatException {
        int length = productCode.length();
        return length != 0 && Character.digit(productCode.charAt(length - 1), 10) == computeChecksumDigit(productCode.subSequence(0, length - 1));
    }

    /**
     * The rightmost digit and every second digit leftwards count three times, and the others count
     * once. For example, "12" gives 2 × 3 + 1 = 7 and then (1000 - 7) % 10 = 3.
     */
    static int computeChecksumDigit(CharSequence productCode) throws FormatException {
        int length = productCode.length();
        int sum = 0;
        int i = length - 1;
        while (i >= 0) {
            // Subtracting 48 ('0') maps '0' to '9' onto 0 to 9, and any other character falls
            // outside that range and throws FormatException.
            int digit = productCode.charAt(i) - 48;
            if (digit < 0 || digit > 9) {
                throw FormatException.getFormatInstance();
            }
            sum += digit;
            i -= 2;
        }
        int sum2 = sum * 3;
        for (int i2 = length - 2; i2 >= 0; i2 -= 2) {
            int digit2 = productCode.charAt(i2) - 48;
            if (digit2 < 0 || digit2 > 9) {
                throw FormatException.getFormatInstance();
            }
            sum2 += digit2;
        }
        return (1000 - sum2) % 10;
    }

    boolean isValidCode(String code) throws FormatException {
        return isValidChecksum(code);
    }

    @Override // com.google.zxing.oned.OneDReader
    public Result decodeRow(int rowNumber, BitArray row, Map<DecodeHintType, ?> hints) throws NotFoundException, ChecksumException, FormatException {
        return decodeWithStartRange(rowNumber, row, findStartGuard(row), hints);
    }

    int[] findEndGuard(BitArray row, int endStart) throws NotFoundException {
        return findGuardPattern(row, endStart, false, START_PATTERN);
    }

    public Result decodeWithStartRange(int rowNumber, BitArray row, int[] startRange, Map<DecodeHintType, ?> hints) throws NotFoundException, ChecksumException, FormatException {
        ResultPointCallback resultPointCallback;
        boolean checkExtension;
        if (hints == null) {
            resultPointCallback = null;
        } else {
            resultPointCallback = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
        }
        if (resultPointCallback != null) {
            resultPointCallback.foundPossibleResultPoint(new ResultPoint((startRange[0] + startRange[1]) / 2.0f, rowNumber));
        }
        StringBuilder result = this.resultBuilder;
        // The builder is an instance field reused by every call, so the previous row's digits are
        // cleared here.
        result.setLength(0);
        int endStart = decodeMiddle(row, startRange, result);
        if (resultPointCallback != null) {
            resultPointCallback.foundPossibleResultPoint(new ResultPoint(endStart, rowNumber));
        }
        int[] endRange = findEndGuard(row, endStart);
        if (resultPointCallback != null) {
            resultPointCallback.foundPossibleResultPoint(new ResultPoint((endRange[0] + endRange[1]) / 2.0f, rowNumber));
        }
        int end = endRange[1];
        // The trailing white run must be as wide as the end guard. For an end guard at [95, 98),
        // pixels 98 to 100 must be white and the row size must exceed 101.
        int quietEnd = end + (end - endRange[0]);
        if (quietEnd >= row.getSize() || !row.isRange(end, quietEnd, false)) {
            throw NotFoundException.getNotFoundInstance();
        }
        String resultString = result.toString();
        // Fewer than eight digits is a format error, while a long enough code with a wrong check
        // digit is a checksum error.
        if (resultString.length() < 8) {
            throw FormatException.getFormatInstance();
        } else if (!isValidCode(resultString)) {
            throw ChecksumException.getChecksumInstance();
        } else {
            float left = (startRange[1] + startRange[0]) / 2.0f;
            float right = (endRange[1] + endRange[0]) / 2.0f;
            BarcodeFormat format = getBarcodeFormat();
            int extensionLength = 0;
            Result decodeResult = new Result(resultString, null, new ResultPoint[]{new ResultPoint(left, rowNumber), new ResultPoint(right, rowNumber)}, format);
            try {
                // Any ReaderException here leaves the base result unchanged and extensionLength at
                // 0, and the allowed-extension check below relies on that value.
                Result extensionResult = this.extensionReader.decodeExtension(rowNumber, row, endRange[1]);
                decodeResult.putMetadata(ResultMetadataType.UPC_EAN_EXTENSION, extensionResult.getText());
                decodeResult.addResultPoints(extensionResult.getResultPoints());
                decodeResult.putAllMetadata(extensionResult.getResultMetadata());
                extensionLength = extensionResult.getText().length();
            } catch (ReaderException readerException) {
                // No extension after the code
            }
            if (hints != null) {
                checkExtension = hints.get(DecodeHintType.ALLOWED_EAN_EXTENSIONS) != null;
            } else {
                checkExtension = false;
            }
            // When ALLOWED_EAN_EXTENSIONS is given, the extension length must equal one of the
            // listed values. With {2, 5} and no extension, length 0 matches neither and the row is
            // rejected.
            if (checkExtension) {
                boolean valid = false;
                for (int allowedEAN : (int[]) hints.get(DecodeHintType.ALLOWED_EAN_EXTENSIONS)) {
                    if (extensionLength == allowedEAN) {
                        valid = true;
                    }
                }
                if (!valid) {
                    throw NotFoundException.getNotFoundInstance();
                }
            }
            if (format == BarcodeFormat.EAN_13 || format == BarcodeFormat.UPC_A) {
                String countryID = this.countryCodeLookup.lookupCountryIdentifier(resultString);
                if (countryID != null) {
                    decodeResult.putMetadata(ResultMetadataType.POSSIBLE_COUNTRY, countryID);
                }
            }
            return decodeResult;
        }
    }

    static int[] findGuardPattern(BitArray row, int rowOffset, boolean whiteFirst, int[] pattern) throws NotFoundException {
        return findGuardPattern(row, rowOffset, whiteFirst, pattern, new int[pattern.length]);
    }

    /**
     * Scans from the first pixel of the starting colour and records one run width per counter,
     * with whiteFirst flipping at each colour change to name the colour being counted. It returns
     * [patternStart, offset), where offset is the first pixel past the pattern.
     */
    private static int[] findGuardPattern(BitArray row, int rowOffset, boolean whiteFirst, int[] pattern, int[] counters) throws NotFoundException {
        int width = row.getSize();
        if (whiteFirst) {
            rowOffset = row.getNextUnset(rowOffset);
        } else {
            rowOffset = row.getNextSet(rowOffset);
        }
        int counterPosition = 0;
        int patternStart = rowOffset;
        int patternLength = pattern.length;
        while (rowOffset < width) {
            boolean isSet = row.get(rowOffset);
            if (isSet != whiteFirst) {
                counters[counterPosition] = counters[counterPosition] + 1;
            } else {
                if (counterPosition == patternLength - 1) {
                    if (OneDReader.patternMatchVariance(counters, pattern, MAX_INDIVIDUAL_VARIANCE) < MAX_AVG_VARIANCE) {
                        return new int[]{patternStart, rowOffset};
                    }
                    // Drop the first two counters and keep looking
                    patternStart += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
                    counters[counterPosition - 1] = 0;
                    counters[counterPosition] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                whiteFirst = !whiteFirst;
            }
            rowOffset++;
        }
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * Reads run widths at rowOffset into counters and returns the index of the lowest-variance
     * pattern under MAX_AVG_VARIANCE. Ties keep the earlier index, and if no pattern matches it
     * throws NotFoundException.
     */
    static int decodeDigit(BitArray row, int[] counters, int rowOffset, int[][] patterns) throws NotFoundException {
        OneDReader.recordPattern(row, rowOffset, counters);
        int bestMatch = -1;
        int max = patterns.length;
        float bestVariance = MAX_AVG_VARIANCE;
        for (int i = 0; i < max; i++) {
            float variance = OneDReader.patternMatchVariance(counters, patterns[i], MAX_INDIVIDUAL_VARIANCE);
            if (variance < bestVariance) {
                bestVariance = variance;
                bestMatch = i;
            }
        }
        if (bestMatch >= 0) {
            return bestMatch;
        }
        throw NotFoundException.getNotFoundInstance();
    }
}
