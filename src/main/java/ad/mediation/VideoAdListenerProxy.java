/*
 * Relays all six AdListener callbacks, with the unit id unchanged, to the outer AdManager2's
 * mediationAdListener. The field is read on every call, so replacing or clearing it on AdManager2
 * takes effect at the next callback, and while it is null the event is dropped.
 */
package ad.mediation;

import ads3.AdListener;

class VideoAdListenerProxy implements AdListener {
    /**
     * Fixed at construction; the proxy holds no state of its own.
     */
    final AdManager2 outer;

    VideoAdListenerProxy(AdManager2 a) { outer = a; }

    @Override
    public void onAdDisplayed(String unitId) { if (outer.mediationAdListener != null) { outer.mediationAdListener.onAdDisplayed(unitId); } }
    @Override
    public void onAdClicked(String unitId) { if (outer.mediationAdListener != null) { outer.mediationAdListener.onAdClicked(unitId); } }
    @Override
    public void onAdClosed(String unitId) { if (outer.mediationAdListener != null) { outer.mediationAdListener.onAdClosed(unitId); } }
    @Override
    public void onAdLoaded(String unitId) { if (outer.mediationAdListener != null) { outer.mediationAdListener.onAdLoaded(unitId); } }
    @Override
    public void onAdRewarded(String unitId) { if (outer.mediationAdListener != null) { outer.mediationAdListener.onAdRewarded(unitId); } }
    @Override
    public void onAdLoadFailed(String unitId) { if (outer.mediationAdListener != null) { outer.mediationAdListener.onAdLoadFailed(unitId); } }
}
