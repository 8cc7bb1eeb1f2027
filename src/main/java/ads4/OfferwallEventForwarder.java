/*
 * Relays ads3 AdListener callbacks to the DefaultInterstitialAdapter's interstitial listener,
 * passing the adapter in place of the placement. Load, reward and load-failure callbacks are
 * ignored.
 */
package ads4;

import ads3.AdListener;

class OfferwallEventForwarder implements AdListener {
    final DefaultInterstitialAdapter owner;

    OfferwallEventForwarder(DefaultInterstitialAdapter parent) {
        owner = parent;
    }

    @Override
    public void onAdLoaded(String placement) {

    }

    @Override
    public void onAdDisplayed(String placement) {
        // The impression is counted before the listener check, so it is recorded even when no
        // listener is set.
        owner.recordImpression();
        if (owner.getInterstitialAdListener() != null) {
            owner.getInterstitialAdListener().onAdLoaded(owner);
        }
    }

    @Override
    public void onAdClicked(String placement) {
        if (owner.getInterstitialAdListener() != null) {
            owner.getInterstitialAdListener().onAdOpened(owner);
        }
    }

    @Override
    public void onAdClosed(String placement) {
        if (owner.getInterstitialAdListener() != null) {
            owner.getInterstitialAdListener().onAdClosed(owner);
        }
    }

    @Override
    public void onAdRewarded(String placement) {

    }

    @Override
    public void onAdLoadFailed(String placement) {

    }

}
