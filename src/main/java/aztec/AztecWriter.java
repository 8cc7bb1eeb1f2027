package aztec;

import barcode.BarcodeFormat;
import barcode.BarcodeReader;
import barcode.DecodeHintType;
import barcode.FormatException;
import barcode.NotFoundException;
import barcode.Result;
import barcode.ResultMetadataType;
import barcode.ResultPoint;
import barcode.ResultPointCallback;

import java.util.List;
import java.util.Map;

public final class AztecWriter implements BarcodeReader {

    @Override
    public Result encode(barcode.BinaryBitmap contents, Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException {
        FormatException war = null;
        NotFoundException wfe = null;
        common.DecoderResult w = null;
        Result m = null;
        ResultPoint[] por = null;

        detector.Detector d = new detector.Detector(contents.getBlackMatrix());
        try {
            AztecCode cds = d.detect(false);
            por = cds.getPoints();
            w = new decoder.Decoder().decode(cds);
        } catch (NotFoundException e) {
            wfe = e;
        } catch (FormatException e) {
            war = e;
        }

        // Second attempt with the mirrored image; the first error wins
        if (w == null) {
            try {
                AztecCode cds = d.detect(true);
                por = cds.getPoints();
                w = new decoder.Decoder().decode(cds);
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
    public Result encode(barcode.BinaryBitmap contents) throws NotFoundException, FormatException {
        return encode(contents, null);
    }

    @Override
    public void reset() {

    }
}
