/*
 * Relays InterstitialStateListener callbacks to the WaterfallInterstitialAdapter's native
 * listener. Each ad callback first calls copyOfferInfo so the adapter carries the source ad's
 * details before the listener reads them. A state change only sets the adapter's preload flag.
 */
package ads4;

import ads5.InterstitialAd2;
import listeners.InterstitialStateListener;

class OfferwallForwarderAdapter implements InterstitialStateListener {
    final WaterfallInterstitialAdapter owner;

    OfferwallForwarderAdapter(WaterfallInterstitialAdapter parent) {
        owner = parent;
    }

    @Override
    public void onAdLoaded(InterstitialAd2 ad) {
        owner.copyOfferInfo(ad);
        if (owner.getNativeListener() != null) {
            owner.getNativeListener().onAdClosed(owner);
        }
        // Counted after the listener call, so an exception from the listener skips it.
        owner.recordImpression();
    }

    @Override
    public void onAdOpened(InterstitialAd2 ad) {
        owner.copyOfferInfo(ad);
        if (owner.getNativeListener() != null) {
            owner.getNativeListener().onAdFailed(owner);
        }
    }

    @Override
    public void onAdClosed(InterstitialAd2 ad) {
        owner.copyOfferInfo(ad);
        if (owner.getNativeListener() != null) {
            owner.getNativeListener().onAdLoaded(owner);
        }
    }

    @Override
    public void onStateChanged(boolean preload) {
        // Written straight to the adapter's field, and no listener is notified.
        owner.preload = preload;
    }
}
