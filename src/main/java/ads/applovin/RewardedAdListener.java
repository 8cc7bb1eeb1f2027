/*
 * Relays MAX rewarded-ad callbacks to the cache's optional mListener. Clicks, displays, hides and
 * grants of the reward are also reported through AdRevenueReporter.
 */
package ads.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

class RewardedAdListener implements MaxRewardedAdListener {
    /**
     * Read on each callback, so the current cache.mListener is used.
     */
    final RewardedAdCache cache;

    RewardedAdListener(RewardedAdCache cache) {
        this.cache = cache;
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        if (cache.mListener != null) {
            cache.mListener.onAdClicked(ad);
        }
        // The report follows the forwarded call, so an exception in the caller's listener skips
        // it.
        AdRevenueReporter.reportAdEvent(util.StringDecoder.decode(new byte[]{}, ""), util.StringDecoder.decode(new byte[]{}, ""), ad);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        if (cache.mListener != null) {
            cache.mListener.onAdDisplayFailed(ad, error);
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if (cache.mListener != null) {
            cache.mListener.onAdDisplayed(ad);
        }
        AdRevenueReporter.reportAdEvent(util.StringDecoder.decode(new byte[]{}, ""), util.StringDecoder.decode(new byte[]{}, ""), ad);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if (cache.mListener != null) {
            cache.mListener.onAdHidden(ad);
        }
        AdRevenueReporter.reportAdEvent(util.StringDecoder.decode(new byte[]{}, ""), util.StringDecoder.decode(new byte[]{}, ""), ad);
    }

    /**
     * Failures and loads are only forwarded, with nothing reported.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        if (cache.mListener != null) {
            cache.mListener.onAdLoadFailed(adUnitId, error);
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        if (cache.mListener != null) {
            cache.mListener.onAdLoaded(ad);
        }
    }

    /**
     * Video start and completion are only forwarded; the reward itself is reported in
     * onUserRewarded.
     */
    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
        if (cache.mListener != null) {
            cache.mListener.onRewardedVideoCompleted(ad);
        }
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
        if (cache.mListener != null) {
            cache.mListener.onRewardedVideoStarted(ad);
        }
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        if (cache.mListener != null) {
            cache.mListener.onUserRewarded(ad, reward);
        }
        // The MaxAd is reported rather than the MaxReward, so the amount granted is not part of
        // the report.
        AdRevenueReporter.reportAdEvent(util.StringDecoder.decode(new byte[]{}, ""), util.StringDecoder.decode(new byte[]{}, ""), ad);
    }
}
