/*
 * Forwards interstitial callbacks to the outer AdManager's interstitialAdListener when one is set.
 * Loaded and closed events also call updateTimestamp after forwarding, whether or not a listener
 * exists; opened events do not.
 */
package ad.mediation;

import ads5.InterstitialAd2;
import ads5.InterstitialAdListener;

class InterstitialEventProxy implements InterstitialAdListener {
    final AdManager outer;
    InterstitialEventProxy(AdManager a) { outer = a; }
    @Override public void onAdLoaded(InterstitialAd2 ad) {
        if (outer.interstitialAdListener != null) { outer.interstitialAdListener.onAdLoaded(ad); }
        outer.updateTimestamp();
    }
    @Override public void onAdOpened(InterstitialAd2 ad) {
        if (outer.interstitialAdListener != null) { outer.interstitialAdListener.onAdOpened(ad); }
    }
    @Override public void onAdClosed(InterstitialAd2 ad) {
        if (outer.interstitialAdListener != null) { outer.interstitialAdListener.onAdClosed(ad); }
        outer.updateTimestamp();
    }
}
