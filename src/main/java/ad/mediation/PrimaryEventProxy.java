/*
 * Each callback re-reads getInitListener, so a listener set or cleared on the AdWaterfallManager
 * takes effect on the next event. Only onAdLoaded does more than forward: it then calls
 * resetRewardedLoops, even when no listener is set.
 */
package ad.mediation;

import ads5.PricedAd;
import ads5.PricedAdListener;

// Forwards ad callbacks to the init listener
class PrimaryEventProxy implements PricedAdListener {
    final AdWaterfallManager outer;
    PrimaryEventProxy(AdWaterfallManager a) { outer = a; }
    @Override public void onAdLoaded(PricedAd ad) {
        if (outer.getInitListener() != null) {
            outer.getInitListener().onAdLoaded(ad);
        }
        outer.resetRewardedLoops();
    }
    @Override public void onAdFailed(PricedAd ad) {
        if (outer.getInitListener() != null) { outer.getInitListener().onAdFailed(ad); }
    }
    @Override public void onAdShown(PricedAd ad) {
        if (outer.getInitListener() != null) { outer.getInitListener().onAdShown(ad); }
    }
    @Override public void onAdClosed(PricedAd ad) {
        if (outer.getInitListener() != null) { outer.getInitListener().onAdClosed(ad); }
    }
}
