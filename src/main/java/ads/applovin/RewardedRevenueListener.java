/*
 * On each paid rewarded impression, sends revenue to Adjust, calls the cache's optional revenue
 * listener, and then reports the event through AdRevenueReporter.
 */
package ads.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

class RewardedRevenueListener implements MaxAdRevenueListener {
    final RewardedAdCache cache;

    RewardedRevenueListener(RewardedAdCache rewardedAdCache) {
        this.cache = rewardedAdCache;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // Adjust runs first, so a throwing caller listener cannot stop revenue tracking.
        AdRevenueReporter.trackAdRevenue(ad);
        if (cache.revenueListener != null) {
            cache.revenueListener.onAdRevenuePaid(ad);
        }
        AdRevenueReporter.reportAdEvent(util.StringDecoder.decode(new byte[]{}, ""), util.StringDecoder.decode(new byte[]{}, ""), ad);
    }
}
