/*
 * Renders a MaxiCode symbol with the Okapi Barcode library at six pixels per module and turns it
 * into a ZXing BinaryBitmap. MaxiCodeReader must decode it when given the PURE_BARCODE hint.
 * Without hints, decode must throw NotFoundException.
 */
package reader.maxicode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Collections;

import org.junit.Test;

import uk.org.okapibarcode.backend.MaxiCode;
import uk.org.okapibarcode.output.Java2DRenderer;

public class MaxiCodeReaderTest {

    @Test
    public void okapiMaxiCodeDecodesOnlyAsPureBarcode() throws Exception {
        MaxiCode code = new MaxiCode();
        // Mode 4 is MaxiCode's standard symbol mode, which holds free text with no structured
        // carrier message.
        code.setMode(4);
        code.setContent("MAXICODE 0042");
        int scale = 6;
        BufferedImage image = new BufferedImage(code.getWidth() * scale, code.getHeight() * scale, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        new Java2DRenderer(g, scale, Color.WHITE, Color.BLACK).render(code);
        g.dispose();
        // getRGB returns packed ARGB ints row by row with a scanline stride equal to the width,
        // which is the layout RGBLuminanceSource reads.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));

        MaxiCodeReader reader = new MaxiCodeReader();
        assertEquals("MAXICODE 0042", reader.decode(bitmap,
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
        assertThrows(NotFoundException.class, () -> reader.decode(bitmap));
    }
}
