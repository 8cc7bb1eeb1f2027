/*
 * Receives load results from the rewarded entries created by RewardedAdManager and keeps that
 * manager's price-ordered list current. A successful load is stored under its ad unit id, so a
 * repeat load of the same unit replaces the earlier one rather than adding a duplicate. Failures
 * are only logged.
 */
package ads2;

import android.util.Log;

import ads.mediation.InterstitialAd2;
import ads.mediation.InterstitialListener;
import decoder.StringDecoder;

class NetworkLoadListener implements InterstitialListener {
    final RewardedAdManager outer;

    NetworkLoadListener(RewardedAdManager outer) {
        this.outer = outer;
    }

    @Override
    public void onLoaded(InterstitialAd2 netImpl) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + netImpl.getNetwork() + StringDecoder.decode(new byte[]{}, "") + netImpl.getPrice());
        outer.networksByKey.put(netImpl.getAdUnitId(), netImpl);
        // With more than one stored entry, the whole list is rebuilt and sorted. With exactly one,
        // sorting is skipped and the entry is appended unless it is already listed.
        if (outer.networksByKey.size() > 1) {
            outer.sortNetworks();
        } else if (!outer.sortedNetworks.contains(netImpl)) {
            outer.sortedNetworks.add(netImpl);
        }
    }

    @Override
    public void onFailed(InterstitialAd2 netImpl, int error, String reason) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + netImpl.getNetwork() + StringDecoder.decode(new byte[]{}, "") + error + StringDecoder.decode(new byte[]{}, "") + reason);
    }
}
