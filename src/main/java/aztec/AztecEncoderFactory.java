package aztec;

import barcode.BarcodeFormat;
import barcode.BarcodeWriter;
import barcode.EncodeHintType;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class AztecEncoderFactory implements BarcodeWriter {
    @Override
    public common.BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    @Override
    public common.BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        Charset charset = StandardCharsets.ISO_8859_1;
        int eccPercent = 33;
        int layers = 0;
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


    private static common.BitMatrix encodeBytes(String contents, BarcodeFormat format, int width, int height, Charset charset, int eccPercent, int layers) {

        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }

        encoder.AztecSymbol 學 = encoder.Encoder.encode(contents.getBytes(charset), eccPercent, layers);
        return renderMatrix(學, width, height);
    }
    /**
     * Renders an Aztec code as a {@link common.BitMatrix}.
     *
     * @param code   编码结果
     * @param width  X宽度
     * @param height 高度
     * @return 按目标尺寸居中缩放后的矩阵
     */

    private static common.BitMatrix renderMatrix(encoder.AztecSymbol code, int width, int height) {
        common.BitMatrix input = code.getMatrix();
        if (input == null) {
            throw new IllegalStateException();
        }
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);

        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

        common.BitMatrix output = new common.BitMatrix(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {

            for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {

                if (input.get(inputX, inputY)) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }
        return output;
    }
}
