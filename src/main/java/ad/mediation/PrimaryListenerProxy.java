/*
 * Forwards PricedAd callbacks to the outer AdManager's videoListener when one is set. A load also
 * marks the InterstitialAdManager2 singleton as shown, after forwarding and regardless of the
 * listener; the other three callbacks only forward.
 */
package ad.mediation;

import ads3.InterstitialAdManager2;
import ads5.PricedAd;
import ads5.PricedAdListener;

class PrimaryListenerProxy implements PricedAdListener {
    final AdManager outer;
    PrimaryListenerProxy(AdManager a) { outer = a; }
    @Override public void onAdLoaded(PricedAd ad) {
        if (outer.videoListener != null) {
            outer.videoListener.onAdLoaded(ad);
        }
        InterstitialAdManager2.getInstance().markShown();
    }
    @Override public void onAdFailed(PricedAd ad) { if (outer.videoListener != null) outer.videoListener.onAdFailed(ad); }
    @Override public void onAdShown(PricedAd ad)  { if (outer.videoListener != null) outer.videoListener.onAdShown(ad); }
    @Override public void onAdClosed(PricedAd ad) { if (outer.videoListener != null) outer.videoListener.onAdClosed(ad); }
}
