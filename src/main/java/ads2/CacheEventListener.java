/*
 * Handles AdWaterfallCache load results. Each loaded ad is added to readyAds, the list is sorted
 * by price and cut to three, and every outcome, loaded or failed, ends in onLoadFinished.
 */
package ads2;

import android.util.Log;

import ads.mediation.BaseAd;
import ads.mediation.BaseAdListener;
import codec.StringDecoder;

class CacheEventListener implements BaseAdListener {
    final AdWaterfallCache owner;
    CacheEventListener(AdWaterfallCache owner) {
        this.owner = owner;
    }
    @Override
    public void onLoaded(BaseAd ad) {
        Log.v(StringDecoder.decode(new byte[0], ""), StringDecoder.decode(new byte[0], "") + ad.getSdk() + StringDecoder.decode(new byte[0], "") + ad.getPrice());
        owner.readyAds.add(ad);
        owner.sortByPrice(owner.readyAds);
        // Keeps the first three entries after sortByPrice. For example, five ready ads lose
        // indices 3 and 4 through the subList clear.
        if (owner.readyAds.size() > 3) {
            owner.readyAds.subList(3, owner.readyAds.size()).clear();
        }
        owner.onLoadFinished();
    }
    @Override
    public void onFailed(int i, String s) {
        Log.v(StringDecoder.decode(new byte[0], ""), StringDecoder.decode(new byte[0], "") + i + StringDecoder.decode(new byte[0], "") + s);
        owner.onLoadFinished();
    }
}
