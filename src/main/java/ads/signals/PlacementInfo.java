/*
 * Holds one ad unit's result from a signal request: the unit id is fixed at construction, and the
 * query info or the error string is set later by a callback.
 */
package ads.signals;

import com.google.android.gms.ads.query.QueryInfo;

public class PlacementInfo {
    private String placementId;
    private QueryInfo queryInfo;
    private String error;

    public PlacementInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getQueryString() {
        // This returns null while no query info has been set, so a failed or pending placement
        // yields no query string.
        return queryInfo != null ? queryInfo.getQuery() : null;
    }

    public void setQueryInfo(QueryInfo queryInfo) {
        this.queryInfo = queryInfo;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getPlacementId() {
        return placementId;
    }

    public QueryInfo getQueryInfo() {
        return queryInfo;
    }
}
