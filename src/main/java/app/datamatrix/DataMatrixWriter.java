package app.datamatrix;

import Sc.f_2;
import Sc.g_2;
import Sc.w_2;

import dd.e_2;
import dd.i_2;
import dd.j_2;
import dd.k_2;
import dd.l_2;

import java.util.Map;

public final class DataMatrixWriter implements w_2 {

    @Override
    public Yc.b_2 a(String contents,
                                 Sc.a_2 format,
                                 int width,
                                 int height) {
        return a(contents, format, width, height, null);
    }

    @Override
    public Yc.b_2 a(String contents,
                                 Sc.a_2 format,
                                 int width,
                                 int height,
                                 Map<g_2,?> hints) {

        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }

        if (format != Sc.a_2.DATA_MATRIX) {
            throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
        }

        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + "" + height);
        }

        l_2 shape = l_2.FORCE_NONE;
        f_2 minSize = null;
        f_2 maxSize = null;
        if (hints != null) {
            l_2 requestedShape = (l_2) hints.get(g_2.DATA_MATRIX_SHAPE);
            if (requestedShape != null) {
                shape = requestedShape;
            }
            f_2 requestedMinSize = (f_2) hints.get(g_2.MIN_SIZE);
            if (requestedMinSize != null) {
                minSize =requestedMinSize;
            }
            f_2 requestedMaxSize = (f_2) hints.get(g_2.MAX_SIZE);
            if (requestedMaxSize != null) {
                maxSize = requestedMaxSize;
            }
        }

        String encoded = j_2.a(contents, shape, minSize, maxSize);

        k_2 symbolInfo = k_2.a(encoded.length(), shape, minSize, maxSize, true);

        String codewords = i_2.a(encoded, symbolInfo);

        e_2 placement = new e_2(codewords,
                                                  symbolInfo.QI(),
                                                  symbolInfo.PI());
        placement.CI();

        return buildMatrix(placement, symbolInfo, width, height);
    }

    private static Yc.b_2 buildMatrix(e_2 placement,
                                              k_2 symbolInfo,
                                              int width,
                                              int height) {
        int symbolWidth = symbolInfo.QI();
        int symbolHeight = symbolInfo.PI();

        vd.b_2 matrix =
                new vd.b_2(symbolInfo.SI(), symbolInfo.RI());

        int matrixY = 0;

        for (int y = 0; y < symbolHeight; y++) {

            // Alternating pattern row at the top of each data region
            if (y % symbolInfo.fZa == 0) {
                int matrixX = 0;
                for (int x = 0; x < symbolInfo.SI(); x++) {
                    matrix.set(matrixX, matrixY, x % 2 == 0);
                    matrixX++;
                }
                matrixY++;
            }

            int matrixX = 0;
            for (int x = 0; x < symbolWidth; x++) {

                if (x % symbolInfo.eZa == 0) {
                    matrix.set(matrixX, matrixY, true);
                    matrixX++;
                }
                matrix.set(matrixX, matrixY, placement.ea(x, y));
                matrixX++;

                if (x % symbolInfo.eZa == symbolInfo.eZa - 1) {
                    matrix.set(matrixX, matrixY, y % 2 == 0);
                    matrixX++;
                }
            }
            matrixY++;

            // Solid row at the bottom of each data region
            if (y % symbolInfo.fZa == symbolInfo.fZa - 1) {
                matrixX = 0;
                for (int x = 0; x < symbolInfo.SI(); x++) {
                    matrix.set(matrixX, matrixY, true);
                    matrixX++;
                }
                matrixY++;
            }
        }

        return scaleMatrix(matrix, width, height);
    }

    private static Yc.b_2 scaleMatrix(vd.b_2 matrix, int width, int height) {

        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();

        int outputWidth = Math.max(width, matrixWidth);
        int outputHeight = Math.max(height, matrixHeight);

        int scale = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);

        int leftPadding = (outputWidth - (matrixWidth * scale)) / 2;
        int topPadding = (outputHeight - (matrixHeight * scale)) / 2;

        Yc.b_2 output;

        if (height < matrixHeight || width < matrixWidth) {
            output = new Yc.b_2(matrixWidth, matrixHeight);
            leftPadding = 0;
            topPadding = 0;
        } else {
            output = new Yc.b_2(width, height);
        }

        output.clear();
        for (int inputY = 0, outputY = topPadding; inputY < matrixHeight; inputY++, outputY += scale) {

            for (int inputX = 0, outputX = leftPadding; inputX < matrixWidth; inputX++, outputX += scale) {

                if (matrix.get(inputX, inputY) == 1) {

                    output.e(outputX, outputY, scale, scale);
                }
            }
        }
        return output;
    }

}
