/*
 * Relays ads3 AdListener callbacks to the AppOpenAdAdapter's reward listener, passing the adapter
 * in place of the placement. Load, reward and load-failure callbacks are dropped.
 */
package ads4;

import ads3.AdListener;

class InterstitialForwarder implements AdListener {
    final AppOpenAdAdapter owner;

    InterstitialForwarder(AppOpenAdAdapter parent) {
        owner = parent;
    }

    @Override
    public void onAdLoaded(String placement) {

    }

    @Override
    public void onAdDisplayed(String placement) {
        if (owner.getRewardListener() != null) {
            owner.getRewardListener().onAdFailed(owner);
        }
        // Counted after the listener call; it runs whether or not a listener is set.
        owner.recordImpression();
    }

    @Override
    public void onAdClicked(String placement) {
        if (owner.getRewardListener() != null) {
            owner.getRewardListener().onAdClosed(owner);
        }
    }

    @Override
    public void onAdClosed(String placement) {
        if (owner.getRewardListener() != null) {
            owner.getRewardListener().onAdLoaded(owner);
        }
    }

    @Override
    public void onAdRewarded(String placement) {

    }

    @Override
    public void onAdLoadFailed(String placement) {

    }
}
