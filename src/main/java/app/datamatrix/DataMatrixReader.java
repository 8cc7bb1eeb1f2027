package app.datamatrix;

import Sc.c_2;
import Sc.d_2;
import Sc.h_2;
import Sc.n_2;
import Sc.q_2;
import Sc.s_2;
import Sc.t_2;
import Sc.u_2;

import Yc.g_2;

import bd.e_2;

import java.util.List;
import java.util.Map;

public final class DataMatrixReader implements q_2 {

    private static final u_2[] EMPTY_ARRAY = new u_2[0];

    private final e_2 decoder;

    public DataMatrixReader() {
        this.decoder = new e_2();
    }

    @Override
    public s_2 b(c_2 image)
            throws n_2, d_2, h_2 {
        return a(image, null);
    }

    @Override
    public void reset() {
    }

    @Override
    public s_2 a(c_2 image, Map<Sc.e_2, ?> hints)
            throws n_2, d_2, h_2 {
        Yc.e_2 decoderResult;
        u_2[] points;
        if (hints != null && hints.containsKey(Sc.e_2.PURE_BARCODE)) {
            Yc.b_2 bits = extractPureBitMatrix(image.pG());
            decoderResult = decoder.c(bits);
            points = EMPTY_ARRAY;
        } else {
            Yc.b_2 bits = image.pG();

            g_2 detectorResult =
                    new cd.b_2(bits).FG();
            decoderResult = decoder.c(detectorResult.dI());
            points = detectorResult.eI();
        }

        s_2 result = new s_2(decoderResult.getText(),
                                               decoderResult.AG(),
                                               points,
                                               Sc.a_2.DATA_MATRIX);
        List<byte[]> byteSegments = decoderResult.VH();
        if (byteSegments != null) {
            result.a(t_2.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.WH();
        if (ecLevel != null) {
            result.a(t_2.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    private static Yc.b_2 extractPureBitMatrix(Yc.b_2 image) throws n_2 {

        int[] leftTopBlack = image.SH();
        int[] rightBottomBlack = image.PH();
        if (leftTopBlack == null || rightBottomBlack == null) {
            throw n_2.EO();
        }

        int moduleSize = findModuleSize(leftTopBlack, image);

        int top = leftTopBlack[1];
        int bottom = rightBottomBlack[1];
        int left = leftTopBlack[0];
        int right = rightBottomBlack[0];

        int matrixWidth = (right - left + 1) / moduleSize;
        int matrixHeight = (bottom - top + 1) / moduleSize;
        if (matrixWidth <= 0 || matrixHeight <= 0) {
            throw n_2.EO();
        }

        // Sample each module at its centre
        int nudge = moduleSize / 2;
        top += nudge;
        left += nudge;

        Yc.b_2 bits = new Yc.b_2(matrixWidth, matrixHeight);
        for (int y = 0; y < matrixHeight; y++) {
            int iOffset = top + y * moduleSize;
            for (int x = 0; x < matrixWidth; x++) {
                if (image.get(left + x * moduleSize, iOffset)) {
                    bits.set(x, y);
                }
            }
        }

        return bits;
    }

    private static int findModuleSize(int[] leftTopBlack, Yc.b_2 image) throws n_2 {
        int width = image.getWidth();
        int x = leftTopBlack[0];
        int y = leftTopBlack[1];
        while (x < width && image.get(x, y)) {
            x++;
        }
        if (x == width) {
            throw n_2.EO();
        }

        int moduleSize = x - leftTopBlack[0];
        if (moduleSize == 0) {
            throw n_2.EO();
        }
        return moduleSize;
    }

}
