/*
 * Finds every QR code in a bitmap, decodes each one and returns them as an array. decodeMultiple
 * runs the multi-detector and decodes each detected grid with the inherited decoder. It copies
 * byte segments, error correction level and structured append data into result metadata, and it
 * skips grids that fail to decode. When any result carries a structured append sequence number,
 * processStructuredAppend sorts those parts by sequence and appends one combined result after all
 * the originals.
 */
package qrcode.multi;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.DetectorResult;

import com.google.zxing.multi.MultipleBarcodeReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.multi.qrcode.detector.MultiDetector;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * This implementation can detect and decode multiple QR Codes in an image.
 */
public final class MultiQrReader extends QRCodeReader implements MultipleBarcodeReader {

  /**
   * Shared zero-length arrays: one is returned when nothing decodes, and the other gives merged
   * results no corner points.
   */
  private static final Result[] EMPTY_RESULTS = new Result[0];
  private static final ResultPoint[]  EMPTY_POINTS = new ResultPoint[0];

  /**
   * Returns the input list unchanged when no result has a sequence number. Otherwise it returns a
   * new list holding every original result, followed by one merged result built only from the
   * sequenced ones.
   */
  private static List<Result> processStructuredAppend(List<Result> results) {

    boolean containsSequence = false;
    for (Result result : results) {
      if (result.getResultMetadata().containsKey(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE)) {
        containsSequence = true;
        break;
      }
    }

    // No merging required
    if (!containsSequence) {
      return results;
    }

    List<Result> newResults = new ArrayList<>();

    List<Result> sequenceResults = new ArrayList<>();
    for (Result result : results) {
      newResults.add(result);
      if (result.getResultMetadata().containsKey(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE)) {
        sequenceResults.add(result);
      }
    }

    // Sorting by sequence number puts the parts in reading order: parts 1 then 0 with texts B and
    // A merge as AB.
    Collections.sort(sequenceResults, new SequenceComparator());

    StringBuilder newText = new StringBuilder();
    // Total length of all the raw bytes
    int totalRawBytes = 0;
    // Total bytes of all the extra byte segments
    int totalByteSegmentBytes = 0;
    // The first pass only measures, so both byte arrays can be allocated at their exact size: raw
    // lengths 3 and 2 give a 5-byte array.
    for (Result result : sequenceResults) {
      newText.append(result.getText());
      totalRawBytes += result.getRawBytes().length;
      if (result.getResultMetadata().containsKey(ResultMetadataType.BYTE_SEGMENTS)) {
        @SuppressWarnings("unchecked")
        Iterable<byte[]> byteSegmentList =
                (Iterable<byte[]>) result.getResultMetadata().get(ResultMetadataType.BYTE_SEGMENTS);
        for (byte[] byteSegment: byteSegmentList) {
          totalByteSegmentBytes += byteSegment.length;
        }
      }
    }
    byte[] newRawBytes = new byte[totalRawBytes];
    byte[] newByteSegmentBytes = new byte[totalByteSegmentBytes];

    int rawBytesOffset = 0;
    int byteSegmentOffset = 0;
    // The second pass copies in the same sorted order and advances each offset by the bytes just
    // written, so the parts sit end to end.
    for (Result result : sequenceResults) {
      System.arraycopy(result.getRawBytes(), 0, newRawBytes, rawBytesOffset, result.getRawBytes().length);
      rawBytesOffset += result.getRawBytes().length;
      if (result.getResultMetadata().containsKey(ResultMetadataType.BYTE_SEGMENTS)) {
        @SuppressWarnings("unchecked")
        Iterable<byte[]> byteSegmentList =
                (Iterable<byte[]>) result.getResultMetadata().get(ResultMetadataType.BYTE_SEGMENTS);
        for (byte[] byteSegment: byteSegmentList) {
          System.arraycopy(byteSegment, 0, newByteSegmentBytes, byteSegmentOffset, byteSegment.length);
          byteSegmentOffset += byteSegment.length;
        }
      }
    }

    Result newResult = new Result(
      newText.toString(), newRawBytes, EMPTY_POINTS,
      BarcodeFormat.QR_CODE);
    // All segments are joined into a single array inside a one-element list, and the key is left
    // out when there are no segment bytes.
    if (totalByteSegmentBytes > 0) {
      List<byte[]> byteSegmentList = new ArrayList<>();
      byteSegmentList.add(newByteSegmentBytes);
      newResult.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegmentList);
    }
    newResults.add(newResult);
    return newResults;
  }

  // Implementation of MultipleBarcodeReader
  @Override
  public Result[] decodeMultiple(BinaryBitmap image)
      throws NotFoundException {
    // Runs the hinted overload with no hints.
    return decodeMultiple(image, null);
  }

  // Implementation of MultipleBarcodeReader
  @Override
  public Result[] decodeMultiple(
          BinaryBitmap image, Map<DecodeHintType,?> hints)
          throws NotFoundException {

    List<Result> results = new ArrayList<>();
    MultiDetector detector = new MultiDetector(image.getBlackMatrix());
    // Each detected grid is decoded on its own, so one bad code does not stop the others.
    for (DetectorResult detectorResult : detector.detectMulti(hints)) {
      try {
        DecoderResult decoderResult = getDecoder().decode(detectorResult.getBits(), hints);
        ResultPoint[] points = detectorResult.getPoints();
        // Let the decoder metadata adjust the result points.
        if (decoderResult.getOther() instanceof QRCodeDecoderMetaData) {
          ((QRCodeDecoderMetaData) decoderResult.getOther()).applyMirroredCorrection(points);
        }
        Result result = new Result(
          decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.QR_CODE);
        List<byte[]> byteSegments = decoderResult.getByteSegments();
        if (byteSegments != null) {
          result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
          result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        // The sequence number and parity are stored as boxed ints, which SequenceComparator later
        // casts back to Integer.
        if (decoderResult.hasStructuredAppend()) {
          result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, decoderResult.getStructuredAppendSequenceNumber());
          result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY, decoderResult.getStructuredAppendParity());
        }
        results.add(result);
      } catch (ReaderException re) {
        // Skip codes that fail to decode
      }
    }

    // When nothing decodes, merging is skipped and the shared empty array is returned rather than
    // a new one.
    if (results.isEmpty()) {
      return EMPTY_RESULTS;
    } else {
      results = processStructuredAppend(results);
      return results.toArray(new Result[results.size()]);
    }
  }

  /**
   * Orders results by their structured append sequence number. It is only applied to results known
   * to carry that key, since a missing key would fail to unbox.
   */
  private static final class SequenceComparator implements Serializable, Comparator<Result> {
    @Override
    public int compare(
            Result a, Result b) {
      return Integer.compare(
        (Integer) a.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE),
        (Integer) b.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE));
    }
  }

}
