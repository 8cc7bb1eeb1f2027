/*
 * Decodes an Aztec symbol from a binarised image with ZXing's detector and decoder. It tries the
 * normal orientation first and the mirrored one only if that fails, and keeps the first attempt's
 * error so a double failure reports the unmirrored case. On success it passes the corner points to
 * an optional callback taken from the hints. It then builds a Result tagged AZTEC and attaches
 * byte segments and the error-correction level as metadata when they are present. The reader keeps
 * no state between calls.
 */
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
        FormatException formatException = null;
        NotFoundException notFoundException = null;
        DecoderResult decoderResult = null;
        Result result = null;
        ResultPoint[] points = null;

        // getBlackMatrix can throw NotFoundException itself, before either attempt runs.
        Detector detector = new Detector(contents.getBlackMatrix());
        try {
            // false means the unmirrored image; points are saved before decoding so the callback
            // and the Result receive them.
            AztecDetectorResult detectorResult = detector.detect(false);
            points = detectorResult.getPoints();
            decoderResult = new Decoder().decode(detectorResult);
        } catch (NotFoundException e) {
            notFoundException = e;
        } catch (FormatException e) {
            formatException = e;
        }

        // Second attempt with the mirrored image; the first error wins
        if (decoderResult == null) {
            try {
                AztecDetectorResult detectorResult = detector.detect(true);
                points = detectorResult.getPoints();
                decoderResult = new Decoder().decode(detectorResult);
            } catch (NotFoundException | FormatException e) {
                // A NotFoundException from the first attempt takes priority over a FormatException
                // from that same attempt.
                if (notFoundException != null) {
                    throw notFoundException;
                }
                if (formatException != null) {
                    throw formatException;
                }
                throw e;
            }
        }

        if (hints != null) {
            ResultPointCallback callback = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (callback != null) {
                // points is non-null here, because reaching this line means one of the detect()
                // calls returned.
                for (ResultPoint point : points) {
                    callback.foundPossibleResultPoint(point);
                }
            }
        }

        // The timestamp is the decode time in epoch milliseconds.
        result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), decoderResult.getNumBits(), points,
                BarcodeFormat.AZTEC, System.currentTimeMillis());

        List<byte[]> byteSegments = decoderResult.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }

        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }

        return result;
    }

    @Override
    public Result decode(BinaryBitmap contents) throws NotFoundException, FormatException {
        return decode(contents, null);
    }

    /**
     * No state is kept between decode calls, so there is nothing to clear.
     */
    @Override
    public void reset() {

    }
}
