/*
 * Turns placement callbacks from an ads3 AdListener into calls on the AppOpenCompatAdapter's
 * scheduled listener, passing the adapter itself. Load, reward and load-failure callbacks are
 * ignored.
 */
package ads4;

import ads3.AdListener;

class BannerForwarder implements AdListener {
    final AppOpenCompatAdapter owner;

    BannerForwarder(AppOpenCompatAdapter parent) {
        owner = parent;
    }

    /**
     * Load notifications are dropped: nothing is forwarded or recorded.
     */
    @Override
    public void onAdLoaded(String placement) {

    }

    @Override
    public void onAdDisplayed(String placement) {
        // The impression is counted first, so it is recorded even with no listener set.
        owner.recordImpression();
        if (owner.getScheduledListener() != null) {
            owner.getScheduledListener().onAdShown(owner);
        }
    }

    @Override
    public void onAdClicked(String placement) {
        if (owner.getScheduledListener() != null) {
            owner.getScheduledListener().onAdLoaded(owner);
        }
    }

    @Override
    public void onAdClosed(String placement) {
        if (owner.getScheduledListener() != null) {
            owner.getScheduledListener().onAdClosed(owner);
        }
    }

    @Override
    public void onAdRewarded(String placement) {

    }

    @Override
    public void onAdLoadFailed(String placement) {

    }
}
