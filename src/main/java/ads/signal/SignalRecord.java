/*
 * Holds the outcome of one placement's QueryInfo request: the placement ID, plus the QueryInfo on
 * success or the error message on failure. QueryInfoCallback fills it and SignalCollector reads
 * it.
 */
package ads.signal;

import com.google.android.gms.ads.query.QueryInfo;

public class SignalRecord {
  private String placementId;
  private QueryInfo queryInfo;
  private String error;

  public SignalRecord(String placementId) {
    this.placementId = placementId;
  }

  /**
   * Returns null until query info is set, which SignalCollector treats as no signal for this
   * placement.
   */
  public String getQueryString() {
    String query = null;
    if (queryInfo != null) {
      query = queryInfo.getQuery();
    }
    return query;
  }

  public void setQueryInfo(QueryInfo queryInfo) {
    this.queryInfo = queryInfo;
  }

  public QueryInfo getQueryInfo() {
    return this.queryInfo;
  }

  public String getPlacementId() {
    return placementId;
  }

  public void setError(String error) {
    this.error = error;
  }

  public String getError() {
    return error;
  }
}
