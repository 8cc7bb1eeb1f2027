/*
 * Implements the ZXing writer for Aztec symbols. Hints choose the charset, error-correction
 * percent and layer count, and the contents are converted to bytes with that charset and encoded.
 * The resulting module matrix is then scaled by a whole-number factor and centred in the requested
 * size.
 */
package aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.EncodeHintType;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.aztec.encoder.Encoder;

public final class AztecWriter implements Writer {
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        // Defaults apply when hints is null or a key is absent. Hint values are read through
        // toString, so a non-numeric ERROR_CORRECTION or AZTEC_LAYERS value makes parseInt throw
        // NumberFormatException.
        Charset charset = StandardCharsets.ISO_8859_1;
        int eccPercent = Encoder.DEFAULT_EC_PERCENT;
        int layers = Encoder.DEFAULT_AZTEC_LAYERS;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }
        return encodeBytes(contents, format, width, height, charset, eccPercent, layers);
    }


    private static BitMatrix encodeBytes(String contents, BarcodeFormat format, int width, int height, Charset charset, int eccPercent, int layers) {

        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }

        // getBytes replaces characters that the charset cannot represent, so the encoded bytes can
        // differ from the original contents.
        AztecCode code = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
        return renderMatrix(code, width, height);
    }
    /**
     * Renders an Aztec code as a {@link BitMatrix}.
     *
     * @param code   编码结果
     * @param width  X宽度
     * @param height 高度
     * @return 按目标尺寸居中缩放后的矩阵
     */

    private static BitMatrix renderMatrix(AztecCode code, int width, int height) {
        BitMatrix input = code.getMatrix();
        if (input == null) {
            throw new IllegalStateException();
        }
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        // The output is never smaller than the symbol, so a requested size below the symbol's
        // module count yields a one-to-one copy.
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);

        // Example: a 15×15 symbol in 100×80 gives multiple min(6,5)=5, left padding (100-75)/2=12
        // and top padding (80-75)/2=2. Integer division leaves any odd leftover pixel on the right
        // or bottom.
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

        BitMatrix output = new BitMatrix(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {

            for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {

                // Each dark module becomes a multiple-by-multiple square, and light modules stay
                // unset.
                if (input.get(inputX, inputY)) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }
        return output;
    }
}
