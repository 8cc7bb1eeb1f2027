/*
 * Bridges AdNetworkListener events into AdManager2 state. A load result is copied into the preload
 * flag of every entry in outer.interstitials. Failed and closed events go through reportEvent with
 * the limiter's unit id, network and placement id before the listener is told. A click also
 * triggers refreshRewardedVideos.
 */
package ad.mediation;

import ads5.BaseAdManager;
import ads5.AdNetworkListener;
import codec.StringDecoder;

// Forwards AdNetworkListener callbacks to the ad listener
class NetworkEventProxy implements AdNetworkListener {
    final AdManager2 outer;
    NetworkEventProxy(AdManager2 a) { outer = a; }

    @Override
    public void onAdLoaded(BaseAdManager limiter, boolean success) {
        // A null list is skipped; every entry gets the same flag, so one result covers all of
        // them.
        if (outer.interstitials != null) {
            for (int i = 0; i < outer.interstitials.size(); i++) {
                outer.interstitials.get(i).preload = success;
            }
        }
    }

    @Override
    public void onAdFailed(BaseAdManager limiter) {
        outer.reportEvent(StringDecoder.decode(new byte[]{}, ""), limiter.getUnitId(), limiter.getNetwork(), limiter.getPlacementId());
        if (outer.adListener != null) { outer.adListener.onAdDisplayed(limiter.getPlacementId()); }
    }

    @Override
    public void onAdShown(BaseAdManager limiter) {
        if (outer.adListener != null) { outer.adListener.onAdClicked(limiter.getPlacementId()); }
    }

    @Override
    public void onAdClosed(BaseAdManager limiter) {
        outer.reportEvent(StringDecoder.decode(new byte[]{}, ""), limiter.getUnitId(), limiter.getNetwork(), limiter.getPlacementId());
        if (outer.adListener != null) { outer.adListener.onAdRewarded(limiter.getPlacementId()); }
    }

    @Override
    public void onAdClicked(BaseAdManager limiter) {
        if (outer.adListener != null) { outer.adListener.onAdClosed(limiter.getPlacementId()); }
        outer.refreshRewardedVideos();
    }
}
