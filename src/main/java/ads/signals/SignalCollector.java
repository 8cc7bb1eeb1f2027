/*
 * Requests ad query signals for every interstitial and rewarded ad unit and reports them as one
 * string. collectSignals clears the shared registry and enters the barrier once per request.
 * generateQueryInfo registers a PlacementInfo for each unit and starts generation. The barrier is
 * then asked to run SignalsTask, which reads the registry and chooses the success, empty or
 * failure outcome.
 */
package ads.signals;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import signals.SignalCallback;
import signals.SignalProvider;
import sync.SignalBarrier;

public class SignalCollector implements SignalProvider {
    private PlacementRegistry registry;

    public SignalCollector(PlacementRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void collectSignals(Context context, String[] interstitialAdUnits, String[] rewardedAdUnits, SignalCallback callback) {
        SignalBarrier barrier = new SignalBarrier();
        // Clearing drops the results of a previous collection, so they are not reported again.
        registry.getPlacements().clear();
        for (String interstitialId : interstitialAdUnits) {
            // The barrier is entered before each generate call, so it cannot finish while a
            // request is still outstanding.
            barrier.enter();
            generateQueryInfo(context, interstitialId, AdFormat.INTERSTITIAL, barrier);
        }

        for (String rewardedId : rewardedAdUnits) {
            barrier.enter();
            generateQueryInfo(context, rewardedId, AdFormat.REWARDED, barrier);
        }

        barrier.notifyWhenDone(new SignalsTask(callback));
    }

    private void generateQueryInfo(Context context, String placementId, AdFormat adFormat, SignalBarrier barrier) {
        AdRequest adRequest = new AdRequest.Builder().build();
        PlacementInfo placementInfo = new PlacementInfo(placementId);
        QueryInfoCallback callback = new QueryInfoCallback(placementInfo, barrier);
        // The unit is registered before generate is called, so it is already in the map when its
        // callback fires. A duplicate id replaces the earlier PlacementInfo.
        registry.addPlacement(placementId, placementInfo);
        QueryInfo.generate(context, adFormat, adRequest, callback);
    }

    private class SignalsTask implements Runnable {
        private SignalCallback callback;

        public SignalsTask(SignalCallback signalCallback) {
            this.callback = signalCallback;
        }

        @Override
        public void run() {
            Map<String, String> map = new HashMap();
            String error = null;
            Map<String, PlacementInfo> placements = registry.getPlacements();
            for (Map.Entry<String, PlacementInfo> entry : placements.entrySet()) {
                PlacementInfo placementInfo = entry.getValue();
                if (placementInfo.getQueryString() != null) {
                    map.put(placementInfo.getPlacementId(), placementInfo.getQueryString());
                }
                if (placementInfo.getError() != null) {
                    // Only the last error met in map iteration order is kept, and it is reported
                    // only when no unit produced a query string.
                    error = placementInfo.getError();
                }
            }
            // For example, if one unit succeeds and one fails, the JSON holds only the successful
            // unit and the error is dropped. With no units, or units that gave neither a query nor
            // an error, an empty string counts as success.
            if (map.size() > 0) {
                JSONObject val = new JSONObject(map);
                callback.onSignalsCollected(val.toString());
            } else if (error == null) {
                callback.onSignalsCollected("");
            } else {
                callback.onSignalsCollectionFailed(error);
            }
        }
    }
}
