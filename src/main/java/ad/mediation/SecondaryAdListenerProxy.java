/*
 * Forwards each of the four ScheduledAd callbacks unchanged to the outer AdManager's
 * offerwallListener. It checks for null on every call, so events that arrive with no listener are
 * dropped; it has no other side effects.
 */
package ad.mediation;

import ads5.ScheduledAd;
import ads5.ScheduledAdListener;

class SecondaryAdListenerProxy implements ScheduledAdListener {
    final AdManager outer;
    SecondaryAdListenerProxy(AdManager a) { outer = a; }
    @Override public void onAdLoaded(ScheduledAd ad) { if (outer.offerwallListener != null) outer.offerwallListener.onAdLoaded(ad); }
    @Override public void onAdFailed(ScheduledAd ad) { if (outer.offerwallListener != null) outer.offerwallListener.onAdFailed(ad); }
    @Override public void onAdShown(ScheduledAd ad)  { if (outer.offerwallListener != null) outer.offerwallListener.onAdShown(ad); }
    @Override public void onAdClosed(ScheduledAd ad) { if (outer.offerwallListener != null) outer.offerwallListener.onAdClosed(ad); }
}
