/*
 * Relays ads3 AdListener callbacks to the AppLovinInterstitialAdapter's native listener, passing
 * the adapter instead of the placement string. Load, reward and load-failure callbacks are
 * dropped.
 */
package ads4;

import ads3.AdListener;

class CoreAdForwarder implements AdListener {
    final AppLovinInterstitialAdapter owner;

    CoreAdForwarder(AppLovinInterstitialAdapter parent) {
        owner = parent;
    }

    @Override
    public void onAdLoaded(String placement) {

    }

    @Override
    public void onAdDisplayed(String placement) {
        if (owner.getNativeListener() != null) {
            owner.getNativeListener().onAdClosed(owner);
        }
        // Counted after the listener call, whether or not a listener is set.
        owner.recordImpression();
    }

    @Override
    public void onAdClicked(String placement) {
        if (owner.getNativeListener() != null) {
            owner.getNativeListener().onAdFailed(owner);
        }
    }

    @Override
    public void onAdClosed(String placement) {
        if (owner.getNativeListener() != null) {
            owner.getNativeListener().onAdLoaded(owner);
        }
    }

    @Override
    public void onAdRewarded(String placement) {

    }

    @Override
    public void onAdLoadFailed(String placement) {

    }
}
