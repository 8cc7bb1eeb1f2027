package ads4;

import ads5.InterstitialAd2;
import callbacks.NativeAdCallback;

class OfferwallForwarderAdapter implements NativeAdCallback {
    final NativeVideoAdapter owner;

    OfferwallForwarderAdapter(NativeVideoAdapter parent) {
        owner = parent;
    }

    @Override
    public void onAdDisplayed(InterstitialAd2 ad) {
        owner.copyOfferInfo(ad);
        if (owner.getNativeListener() != null) {
            owner.getNativeListener().onAdDisplayed(owner);
        }
        owner.recordImpression();
    }

    @Override
    public void onAdClicked(InterstitialAd2 ad) {
        owner.copyOfferInfo(ad);
        if (owner.getNativeListener() != null) {
            owner.getNativeListener().onAdClicked(owner);
        }
    }

    @Override
    public void onAdClosed(InterstitialAd2 ad) {
        owner.copyOfferInfo(ad);
        if (owner.getNativeListener() != null) {
            owner.getNativeListener().onAdClosed(owner);
        }
    }

    @Override
    public void setPreload(boolean preload) {
        owner.preload = preload;
    }
}
