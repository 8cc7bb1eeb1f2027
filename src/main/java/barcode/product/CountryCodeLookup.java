/*
 * Finds the country for a product code's first three digits. It builds a valid EAN-13 code with
 * that prefix, renders it as a single row, decodes that row again, and reads the POSSIBLE_COUNTRY
 * metadata that ZXing's reader attaches; a decode failure gives null.
 */
package barcode.product;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ReaderException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Reader;
import com.google.zxing.oned.EAN13Writer;

/**
 * GS1 prefix to country, read through ZXing's public EAN-13 reader (its own table is package-private).
 */
final class CountryCodeLookup {

    private final EAN13Reader reader = new EAN13Reader();

    String lookupCountryIdentifier(String productCode) {
        try {
            // For example, "4006381333931" becomes the prefix "400" plus nine zeros, and the
            // computed check digit then makes 13 digits.
            String code = productCode.substring(0, 3) + "000000000";
            code += ProductCodeReader.computeChecksumDigit(code);
            BitMatrix matrix = new EAN13Writer().encode(code, BarcodeFormat.EAN_13, 0, 1);
            return (String) reader.decodeRow(0, matrix.getRow(0, null), null)
                    .getResultMetadata().get(ResultMetadataType.POSSIBLE_COUNTRY);
        } catch (ReaderException e) {
            return null;
        }
    }
}
