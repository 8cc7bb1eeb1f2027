package qrcode.multi;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class MultiQrReaderTest {

    @Test
    public void findsBothCodesInOneImage() throws Exception {
        BitMatrix left = new QRCodeWriter().encode("first code", BarcodeFormat.QR_CODE, 150, 150);
        BitMatrix right = new QRCodeWriter().encode("second code", BarcodeFormat.QR_CODE, 150, 150);
        int width = 340;
        int height = 170;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean black = (x >= 10 && x < 160 && y >= 10 && y < 160 && left.get(x - 10, y - 10))
                        || (x >= 180 && x < 330 && y >= 10 && y < 160 && right.get(x - 180, y - 10));
                pixels[y * width + x] = black ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Set<String> texts = new TreeSet<>();
        for (Result result : new MultiQrReader().decodeMultiple(image)) {
            texts.add(result.getText());
        }
        assertEquals("[first code, second code]", texts.toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void structuredAppendPartsAreJoinedInSequenceOrder() throws Exception {
        Result second = part("world", 1);
        Result first = part("hello ", 0);
        Method processStart = MultiQrReader.class.getDeclaredMethod("processStart", List.class);
        processStart.setAccessible(true);

        List<Result> results = (List<Result>) processStart.invoke(null, Arrays.asList(second, first));

        assertEquals("hello world", results.get(results.size() - 1).getText());
    }

    private static Result part(String text, int sequence) {
        Result result = new Result(text, text.getBytes(), new ResultPoint[0], BarcodeFormat.QR_CODE);
        result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, sequence);
        return result;
    }
}
