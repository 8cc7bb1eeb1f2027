/*
 * Implements SignalProvider by generating one QueryInfo per interstitial and rewarded placement ID
 * and reporting the results as a single JSON object. collectSignals clears the shared SignalStore,
 * enters the SignalBarrier once per request before starting it, and registers CollectRunnable for
 * when the barrier is done. Each QueryInfoCallback fills its SignalRecord and leaves the barrier,
 * and CollectRunnable then reads every record in the store.
 */
package ads.signal;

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
  private SignalStore store;
  private Map<String, String> signals;

  public SignalCollector(SignalStore store) {
    this.store = store;
  }

  @Override
  public void collectSignals(
      Context context, String[] interstitials, String[] rewarded, SignalCallback callback) {

    SignalBarrier barrier = new SignalBarrier();
    // Records from an earlier collection are dropped, so the result covers only these placements.
    store.getRecords().clear();

    for (String placementId : interstitials) {
      // Entering before the request starts means the barrier cannot finish before this request has
      // been counted.
      barrier.enter();
      loadQuery(context, placementId, AdFormat.INTERSTITIAL, barrier);
    }

    for (String placementId : rewarded) {
      barrier.enter();
      loadQuery(context, placementId, AdFormat.REWARDED, barrier);
    }

    // CollectRunnable runs once every request entered above has left the barrier.
    barrier.notifyWhenDone(new CollectRunnable(callback));
  }

  private void loadQuery(
      Context context, String placementId, AdFormat adFormat, SignalBarrier barrier) {
    AdRequest adRequest = new AdRequest.Builder().build();

    SignalRecord record = new SignalRecord(placementId);
    QueryInfoCallback qinfoCallback = new QueryInfoCallback(record, barrier);
    // Records are keyed by placement ID, so an ID that appears twice, or in both arrays, keeps
    // only its last record, while both callbacks still leave the barrier.
    this.store.putRecord(placementId, record);
    QueryInfo.generate(context, adFormat, adRequest, qinfoCallback);
  }

  private class CollectRunnable implements Runnable {
    private SignalCallback callback;

    public CollectRunnable(SignalCallback callback) {
      this.callback = callback;
    }

    @Override
    public void run() {
      String error = null;

      signals = new HashMap<String, String>();

      for (Map.Entry<String, SignalRecord> entry : store.getRecords().entrySet()) {
        SignalRecord record = entry.getValue();
        if (record.getQueryString() != null) {
          signals.put(record.getPlacementId(), record.getQueryString());
        }
        // Only one error is kept, the last one met, and HashMap iteration order decides which one
        // that is.
        if (record.getError() != null) {
          error = record.getError();
        }
      }
      // Any query beats every error. For example, one placement with query "q" and one failed
      // placement report {"id":"q"} and drop the error. With no queries and no errors the callback
      // gets an empty string. Failure is reported only when there are no queries and at least one
      // error.
      if (signals.size() > 0) {
        JSONObject object = new JSONObject(signals);
        this.callback.onSignalsCollected(object.toString());
      } else if (error == null) {
        this.callback.onSignalsCollected("");
      } else {
        this.callback.onSignalsCollectionFailed(error);
      }
    }
  }
}
