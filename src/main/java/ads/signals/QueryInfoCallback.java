/*
 * Receives the outcome of one query info request. It stores the query info or the error on its
 * PlacementInfo before calling leave on the shared barrier, once per outcome, to balance the enter
 * made before the request.
 */
package ads.signals;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import sync.SignalBarrier;

public class QueryInfoCallback extends QueryInfoGenerationCallback {
    private SignalBarrier batch;
    private PlacementInfo placementInfo;

    public QueryInfoCallback(PlacementInfo placementInfo, SignalBarrier batch) {
        this.batch = batch;
        this.placementInfo = placementInfo;
    }

    @Override
    public void onFailure(String error) {
        placementInfo.setError(error);
        batch.leave();
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        placementInfo.setQueryInfo(queryInfo);
        batch.leave();
    }
}
