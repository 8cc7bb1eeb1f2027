package aztec;

import com.google.zxing.ResultPoint;

import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.BitMatrix;

public final class AztecCode extends DetectorResult {

    private final boolean compact;
    private final int layers;
    private final int dataWords;

    public AztecCode(BitMatrix matrix, ResultPoint[] points, boolean compact, int layers, int dataWords) {
        super(matrix, points);
        this.compact = compact;
        this.layers = layers;
        this.dataWords = dataWords;
    }

    /**
     * @return {@code true} if compact instead of full mode
     */
    public boolean isCompact() {
        return compact;
    }

    /**
     * @return number of levels
     */
    public int getLayers() {
        return layers;
    }

    /**
     * @return number of data codewords
     */
    public int getDataWords() {
        return dataWords;
    }


}
