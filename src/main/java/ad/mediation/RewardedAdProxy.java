/*
 * Turns AdStrategyListener events into AdManager2 calls. Loads and closes report an event only
 * when the limiter is a NativeAd with its preload flag set, and every load ends with
 * refreshInterstitials. Listener fields are read on each call, so a null listener just drops that
 * notification.
 */
package ad.mediation;

import ads5.BaseAdManager;
import ads5.AdStrategyListener;
import ads5.NativeAd;
import codec.StringDecoder;

class RewardedAdProxy implements AdStrategyListener {
    final AdManager2 outer;
    RewardedAdProxy(AdManager2 a) { outer = a; }

    @Override
    public void onAdLoaded(BaseAdManager limiter) {
        // The instanceof test guards the cast; any other BaseAdManager skips straight to the
        // interstitial listener.
        if ((limiter instanceof NativeAd) && ((NativeAd) limiter).preload) {
            outer.reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), limiter.getNetwork(), limiter.getPlacementId());
            if (outer.adListener != null) {
                // onAdRewarded is delivered before onAdClosed for the same placement.
                outer.adListener.onAdRewarded(limiter.getPlacementId());
                outer.adListener.onAdClosed(limiter.getPlacementId());
            }
        }
        if (outer.interstitialAdListener != null) { outer.interstitialAdListener.onAdClosed(limiter.getPlacementId()); }
        outer.refreshInterstitials();
    }

    @Override
    public void onAdFailed(BaseAdManager limiter) {
        if (outer.interstitialAdListener != null) { outer.interstitialAdListener.onAdClicked(limiter.getPlacementId()); }
    }

    @Override
    public void onAdClosed(BaseAdManager limiter) {
        if ((limiter instanceof NativeAd) && ((NativeAd) limiter).preload) {
            outer.reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), limiter.getNetwork(), limiter.getPlacementId());
        }
        if (outer.interstitialAdListener != null) { outer.interstitialAdListener.onAdDisplayed(limiter.getPlacementId()); }
    }
}
