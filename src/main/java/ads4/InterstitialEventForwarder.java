/*
 * Relays ads3 AdListener callbacks to the NetworkAdapter's listener, passing the adapter in place
 * of the placement. Load and load-failure callbacks are ignored.
 */
package ads4;

import ads3.AdListener;

class InterstitialEventForwarder implements AdListener {
    final NetworkAdapter owner;

    InterstitialEventForwarder(NetworkAdapter parent) {
        owner = parent;
    }

    @Override
    public void onAdLoaded(String placement) {

    }

    @Override
    public void onAdDisplayed(String placement) {
        // The impression is counted before notifying, so it is recorded even without a listener.
        owner.recordImpression();
        if (owner.getListener() != null) {
            owner.getListener().onAdClosed(owner);
        }
    }

    @Override
    public void onAdClicked(String placement) {
        if (owner.getListener() != null) {
            owner.getListener().onAdShown(owner);
        }
    }

    @Override
    public void onAdClosed(String placement) {
        if (owner.getListener() != null) {
            owner.getListener().onAdLoaded(owner);
        }
    }

    @Override
    public void onAdRewarded(String placement) {
        if (owner.getListener() != null) {
            owner.getListener().onAdFailed(owner);
        }
    }

    @Override
    public void onAdLoadFailed(String placement) {

    }
}
