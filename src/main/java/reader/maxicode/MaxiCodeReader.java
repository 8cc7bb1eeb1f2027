package reader.maxicode;

import Sc.a_2;
import Sc.d_2;
import Sc.e_2;
import Sc.h_2;
import Sc.n_2;
import Sc.q_2;
import Sc.s_2;
import Sc.t_2;
import Sc.u_2;

import Yc.b_2;

import fd.c_2;

import java.util.Map;

/**
 * This implementation can detect and decode a MaxiCode in an image.
 */
public final class MaxiCodeReader implements q_2 {

  private static final int MATRIX_WIDTH = 30;
  private static final int MATRIX_HEIGHT = 33;

  private static final u_2[] NO_POINTS = new u_2[0];

  private final c_2 decoder = new c_2();

  /**
   * Locates and decodes a MaxiCode in an image.
   */
  @Override
  public s_2 b(Sc.c_2 image) throws n_2, d_2, h_2 {
    return a(image, null);
  }

  @Override
  public s_2 a(Sc.c_2 image, Map<e_2,?> hints)
      throws n_2, d_2, h_2 {
    if (hints == null || !hints.containsKey(e_2.PURE_BARCODE)) {
      throw n_2.EO();
    }
    b_2 bits = sampleGrid(image.pG());
    Yc.e_2 decoderResult = decoder.a(bits, hints);
    s_2 result = new s_2(decoderResult.getText(), decoderResult.AG(), NO_POINTS,
        a_2.MAXICODE);
    String ecLevel = decoderResult.WH();
    if (ecLevel != null) {
      result.a(t_2.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  @Override
  public void reset() {
    // do nothing
  }

  /**
   * This method detects a code in a "pure" image -- that is, pure monochrome image
   * which contains only an unrotated, unskewed, image of a code, with some white border
   * around it.
   */
  private static b_2 sampleGrid(b_2 image) throws n_2 {
    int[] enclosingRectangle = image.QH();
    if (enclosingRectangle == null) {
      throw n_2.EO();
    }

    int left = enclosingRectangle[0];
    int top = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];

    // Now just read off the bits
    b_2 bits = new b_2(MATRIX_WIDTH, MATRIX_HEIGHT);
    for (int y = 0; y < MATRIX_HEIGHT; y++) {
      int iy = top + (y * height + height / 2) / MATRIX_HEIGHT;
      for (int x = 0; x < MATRIX_WIDTH; x++) {
        // Odd rows are shifted by half a module
        int ix = left + (x * width + width / 2 + (y & 0x01) * width / 2) / MATRIX_WIDTH;
        if (image.get(ix, iy)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
  }

}
