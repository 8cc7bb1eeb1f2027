package ad.mediation;

import adevents.AdStateListener;

class VideoAdListenerProxy implements AdStateListener {
    final AdManager2 outer;

    VideoAdListenerProxy(AdManager2 a) { outer = a; }

    @Override
    public void onAdShown(String unitId) { if (outer.mediationAdListener != null) { outer.mediationAdListener.onAdShown(unitId); } }
    @Override
    public void onAdClicked(String unitId) { if (outer.mediationAdListener != null) { outer.mediationAdListener.onAdClicked(unitId); } }
    @Override
    public void onAdClosed(String unitId) { if (outer.mediationAdListener != null) { outer.mediationAdListener.onAdClosed(unitId); } }
    @Override
    public void onAdLoaded(String unitId) { if (outer.mediationAdListener != null) { outer.mediationAdListener.onAdLoaded(unitId); } }
    @Override
    public void onAdRewarded(String unitId) { if (outer.mediationAdListener != null) { outer.mediationAdListener.onAdRewarded(unitId); } }
    @Override
    public void onAdFailed(String unitId) { if (outer.mediationAdListener != null) { outer.mediationAdListener.onAdFailed(unitId); } }
}
