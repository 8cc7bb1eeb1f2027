/*
 * Passes each ScheduledAd callback to the outer AdWaterfallManager's externalListener when it is
 * set. Failure and close also call resetBannerLoops afterward, even with no listener, while loaded
 * and shown events only forward.
 */
package ad.mediation;

import ads5.ScheduledAd;
import ads5.ScheduledAdListener;

class InterstitialRewardProxy implements ScheduledAdListener {
    final AdWaterfallManager outer;
    InterstitialRewardProxy(AdWaterfallManager a) { outer = a; }
    @Override public void onAdLoaded(ScheduledAd ad) { if (outer.externalListener != null) outer.externalListener.onAdLoaded(ad); }
    @Override public void onAdFailed(ScheduledAd ad) { if (outer.externalListener != null) outer.externalListener.onAdFailed(ad); outer.resetBannerLoops(); }
    @Override public void onAdShown(ScheduledAd ad) { if (outer.externalListener != null) outer.externalListener.onAdShown(ad); }
    @Override public void onAdClosed(ScheduledAd ad) { if (outer.externalListener != null) outer.externalListener.onAdClosed(ad); outer.resetBannerLoops(); }
}
