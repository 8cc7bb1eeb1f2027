package ad.mediation;

import ads5.AdFrequencyLimiter;
import ads5.AdNetworkListener;
import codec.StringDecoder;

// Forwards AdNetworkListener callbacks to the ad listener
class NetworkEventProxy implements AdNetworkListener {
    final AdManager2 outer;
    NetworkEventProxy(AdManager2 a) { outer = a; }

    @Override
    public void onAdLoaded(AdFrequencyLimiter limiter, boolean success) {
        if (outer.interstitials != null) {
            for (int i = 0; i < outer.interstitials.size(); i++) {
                outer.interstitials.get(i).preload = success;
            }
        }
    }

    @Override
    public void onAdFailed(AdFrequencyLimiter limiter) {
        outer.reportEvent(StringDecoder.decode(new byte[]{}, ""), limiter.getUnitId(), limiter.getNetwork(), limiter.getPlacementId());
        if (outer.adListener != null) { outer.adListener.onAdShown(limiter.getPlacementId()); }
    }

    @Override
    public void onAdShown(AdFrequencyLimiter limiter) {
        if (outer.adListener != null) { outer.adListener.onAdClicked(limiter.getPlacementId()); }
    }

    @Override
    public void onAdClosed(AdFrequencyLimiter limiter) {
        outer.reportEvent(StringDecoder.decode(new byte[]{}, ""), limiter.getUnitId(), limiter.getNetwork(), limiter.getPlacementId());
        if (outer.adListener != null) { outer.adListener.onAdRewarded(limiter.getPlacementId()); }
    }

    @Override
    public void onAdClicked(AdFrequencyLimiter limiter) {
        if (outer.adListener != null) { outer.adListener.onAdClosed(limiter.getPlacementId()); }
        outer.resetRewardedLoops();
    }
}
