package qrcode.multi;

import Sc.e_2;
import Sc.n_2;
import Sc.s_2;
import Sc.t_2;
import Sc.u_2;

import Yc.g_2;

import gd.c_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import td.r_2;

/**
 * This implementation can detect and decode multiple QR Codes in an image.
 */
public final class MultiQrReader extends sd.a_2 implements c_2 {

  private static final s_2[] EMPTY_RESULTS = new s_2[0];
  private static final u_2[]  EMPTY_POINTS = new u_2[0];

  private static List<s_2> processStart(List<s_2> results) {

    boolean containsSequence = false;
    for (s_2 result : results) {
      if (result.BG().containsKey(t_2.STRUCTURED_APPEND_SEQUENCE)) {
        containsSequence = true;
        break;
      }
    }

    // No merging required
    if (!containsSequence) {
      return results;
    }

    List<s_2> newResults = new ArrayList<>();

    List<s_2> sequenceResults = new ArrayList<>();
    for (s_2 result : results) {
      newResults.add(result);
      if (result.BG().containsKey(t_2.STRUCTURED_APPEND_SEQUENCE)) {
        sequenceResults.add(result);
      }
    }

    Collections.sort(sequenceResults, new SequenceComparator());

    StringBuilder newText = new StringBuilder();
    // Total length of all the raw bytes
    int totalRawBytes = 0;
    // Total bytes of all the extra byte segments
    int totalByteSegmentBytes = 0;
    for (s_2 result : sequenceResults) {
      newText.append(result.getText());
      totalRawBytes += result.AG().length;
      if (result.BG().containsKey(t_2.BYTE_SEGMENTS)) {
        @SuppressWarnings("unchecked")
        Iterable<byte[]> byteSegmentList =
                (Iterable<byte[]>) result.BG().get(t_2.BYTE_SEGMENTS);
        for (byte[] byteSegment: byteSegmentList) {
          totalByteSegmentBytes += byteSegment.length;
        }
      }
    }
    byte[] newRawBytes = new byte[totalRawBytes];
    byte[] newByteSegmentBytes = new byte[totalByteSegmentBytes];

    int oldCount = 0;
    int byteSegmentCount = 0;
    for (s_2 result : sequenceResults) {
      System.arraycopy(result.AG(), 0, newRawBytes, oldCount, result.AG().length);
      oldCount += result.AG().length;
      if (result.BG().containsKey(t_2.BYTE_SEGMENTS)) {
        @SuppressWarnings("unchecked")
        Iterable<byte[]> byteSegmentList =
                (Iterable<byte[]>) result.BG().get(t_2.BYTE_SEGMENTS);
        for (byte[] byteSegment: byteSegmentList) {
          System.arraycopy(byteSegment, 0, newByteSegmentBytes, byteSegmentCount, byteSegment.length);
          byteSegmentCount += byteSegment.length;
        }
      }
    }

    s_2 newResult = new s_2(
      newText.toString(), newRawBytes, EMPTY_POINTS,
      Sc.a_2.QR_CODE);
    if (totalByteSegmentBytes > 0) {
      List<byte[]> byteSegmentList = new ArrayList<>();
      byteSegmentList.add(newByteSegmentBytes);
      newResult.a(t_2.BYTE_SEGMENTS, byteSegmentList);
    }
    newResults.add(newResult);
    return newResults;
  }

  // Implementation of c_2
  @Override
  public s_2[] a(Sc.c_2 image)
      throws n_2 {
    return b(image, null);
  }

  // Implementation of c_2
  @Override
  public s_2[] b(
          Sc.c_2 image, Map<e_2,?> hints)
          throws n_2 {

    List<s_2> results = new ArrayList<>();
    id.a_2 detector = new id.a_2(image.pG());
    for (g_2 detectorResult : detector.F(hints)) {
      try {
        Yc.e_2 bitMatrixParser = getDecoder().a(detectorResult.dI(), hints);
        u_2[] points = detectorResult.eI();
        // Let the decoder metadata adjust the result points.
        if (bitMatrixParser.ZH() instanceof r_2) {
          ((r_2) bitMatrixParser.ZH()).c(points);
        }
        s_2 result = new s_2(
          bitMatrixParser.getText(), bitMatrixParser.AG(), points, Sc.a_2.QR_CODE);
        List<byte[]> byteSegments = bitMatrixParser.VH();
        if (byteSegments != null) {
          result.a(t_2.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = bitMatrixParser.WH();
        if (ecLevel != null) {
          result.a(t_2.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        if (bitMatrixParser.cI()) {
          result.a(t_2.STRUCTURED_APPEND_SEQUENCE, bitMatrixParser.bI());
          result.a(t_2.STRUCTURED_APPEND_PARITY, bitMatrixParser._H());
        }
        results.add(result);
      } catch (Sc.r_2 re) {
        // Skip codes that fail to decode
      }
    }

    if (results.isEmpty()) {
      return EMPTY_RESULTS;
    } else {
      results = processStart(results);
      return results.toArray(new s_2[results.size()]);
    }
  }

  private static final class SequenceComparator implements Serializable, Comparator<s_2> {
    @Override
    public int compare(
            s_2 a, s_2 b) {
      return Integer.compare(
        (Integer) crypto.BG().get(t_2.STRUCTURED_APPEND_SEQUENCE),
        (Integer) tracking.revenue.BG().get(t_2.STRUCTURED_APPEND_SEQUENCE));
    }
  }

}
