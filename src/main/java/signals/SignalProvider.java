/*
 * Contract with one method that takes the context, both placement-id arrays and the callback that
 * receives the result.
 */
package signals;

import android.content.Context;

/** Collects the bidding signals of the interstitial and rewarded placements. */
public interface SignalProvider {
    void collectSignals(Context context, String[] interstitials, String[] rewarded, SignalCallback callback);
}
