/*
 * Relays ads3 AdListener callbacks to the RewardedAdapter's video listener, passing the adapter in
 * place of the placement. Load and load-failure callbacks are ignored.
 */
package ads4;

import ads3.AdListener;

class RewardedEventForwarder implements AdListener {
    final RewardedAdapter owner;

    RewardedEventForwarder(RewardedAdapter parent) {
        owner = parent;
    }

    @Override
    public void onAdLoaded(String placement) {

    }

    @Override
    public void onAdDisplayed(String placement) {
        if (owner.getVideoListener() != null) {
            owner.getVideoListener().onAdFailed(owner);
        }
        // Counted after the listener call, whether or not a listener exists.
        owner.recordImpression();
    }

    @Override
    public void onAdClicked(String placement) {
        if (owner.getVideoListener() != null) {
            owner.getVideoListener().onAdShown(owner);
        }
    }

    @Override
    public void onAdClosed(String placement) {
        if (owner.getVideoListener() != null) {
            owner.getVideoListener().onAdClicked(owner);
        }
    }

    @Override
    public void onAdRewarded(String placement) {
        if (owner.getVideoListener() != null) {
            owner.getVideoListener().onAdClosed(owner);
        }
    }

    @Override
    public void onAdLoadFailed(String placement) {

    }
}
