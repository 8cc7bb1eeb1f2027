package aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Reader;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import java.util.List;
import java.util.Map;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.AztecDetectorResult;

public final class AztecReader implements Reader {

    @Override
    public Result decode(BinaryBitmap contents, Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException {
        FormatException war = null;
        NotFoundException wfe = null;
        DecoderResult w = null;
        Result m = null;
        ResultPoint[] por = null;

        Detector d = new Detector(contents.getBlackMatrix());
        try {
            AztecDetectorResult cds = d.detect(false);
            por = cds.getPoints();
            w = new Decoder().decode(cds);
        } catch (NotFoundException e) {
            wfe = e;
        } catch (FormatException e) {
            war = e;
        }

        // Second attempt with the mirrored image; the first error wins
        if (w == null) {
            try {
                AztecDetectorResult cds = d.detect(true);
                por = cds.getPoints();
                w = new Decoder().decode(cds);
            } catch (NotFoundException | FormatException e) {
                if (wfe != null) {
                    throw wfe;
                }
                if (war != null) {
                    throw war;
                }
                throw e;
            }
        }

        if (hints != null) {
            ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (rpcb != null) {
                for (ResultPoint point : por) {
                    rpcb.foundPossibleResultPoint(point);
                }
            }
        }

        m = new Result(w.getText(), w.getRawBytes(), w.getNumBits(), por,
                BarcodeFormat.AZTEC, System.currentTimeMillis());

        List<byte[]> rawBytes = w.getByteSegments();
        if (rawBytes != null) {
            m.putMetadata(ResultMetadataType.BYTE_SEGMENTS, rawBytes);
        }

        String ecLevel = w.getECLevel();
        if (ecLevel != null) {
            m.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }

        return m;
    }

    @Override
    public Result decode(BinaryBitmap contents) throws NotFoundException, FormatException {
        return decode(contents, null);
    }

    @Override
    public void reset() {

    }
}
