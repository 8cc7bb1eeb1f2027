/*
 * Passes each placement callback from an ads3 AdListener unchanged to the BannerAdapter's own
 * AdListener, and drops the call when no listener is set. Display events also count an impression
 * on the adapter.
 */
package ads4;

import ads3.AdListener;

class BannerCallbackForwarder implements AdListener {
    final BannerAdapter owner;

    BannerCallbackForwarder(BannerAdapter parent) {
        owner = parent;
    }

    @Override
    public void onAdDisplayed(String placement) {
        if (owner.getAdListener() != null) {
            owner.getAdListener().onAdDisplayed(placement);
        }
        // Runs after the listener call whether or not a listener exists; if the listener throws,
        // the impression is not recorded.
        owner.recordImpression();
    }

    @Override
    public void onAdClicked(String placement) {
        if (owner.getAdListener() != null) {
            owner.getAdListener().onAdClicked(placement);
        }
    }

    @Override
    public void onAdClosed(String placement) {
        if (owner.getAdListener() != null) {
            owner.getAdListener().onAdClosed(placement);
        }
    }

    @Override
    public void onAdLoaded(String placement) {
        if (owner.getAdListener() != null) {
            owner.getAdListener().onAdLoaded(placement);
        }
    }

    @Override
    public void onAdRewarded(String placement) {
        if (owner.getAdListener() != null) {
            owner.getAdListener().onAdRewarded(placement);
        }
    }

    @Override
    public void onAdLoadFailed(String placement) {
        if (owner.getAdListener() != null) {
            owner.getAdListener().onAdLoadFailed(placement);
        }
    }
}
