/*
 * Passes each ad-unit callback from an ads3 AdListener through unchanged to the
 * PopupBannerAdapter's own AdListener, and skips the call when none is set. Display events also
 * count an impression on the adapter.
 */
package ads4;

import ads3.AdListener;

class DelegatingAdListener implements AdListener {
    final PopupBannerAdapter owner;

    DelegatingAdListener(PopupBannerAdapter parent) {
        owner = parent;
    }

    @Override
    public void onAdLoaded(String adUnitId) {
        if (owner.getAdListener() != null) {
            owner.getAdListener().onAdLoaded(adUnitId);
        }
    }

    @Override
    public void onAdDisplayed(String adUnitId) {
        if (owner.getAdListener() != null) {
            owner.getAdListener().onAdDisplayed(adUnitId);
        }
        // Runs after the listener call with or without a listener; an exception from the listener
        // would skip it.
        owner.recordImpression();
    }

    @Override
    public void onAdClicked(String adUnitId) {
        if (owner.getAdListener() != null) {
            owner.getAdListener().onAdClicked(adUnitId);
        }
    }

    @Override
    public void onAdClosed(String adUnitId) {
        if (owner.getAdListener() != null) {
            owner.getAdListener().onAdClosed(adUnitId);
        }
    }

    @Override
    public void onAdRewarded(String adUnitId) {
        if (owner.getAdListener() != null) {
            owner.getAdListener().onAdRewarded(adUnitId);
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId) {
        if (owner.getAdListener() != null) {
            owner.getAdListener().onAdLoadFailed(adUnitId);
        }
    }
}
