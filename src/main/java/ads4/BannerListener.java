/*
 * Relays AdCallback events to the SplashAdAdapter's scheduled listener, passing the adapter. Both
 * onAdFinished and onAdClosed produce the same onAdClosed call, so a listener may receive it twice
 * if the source reports both.
 */
package ads4;

import ads5.AdCallback;

class BannerListener implements AdCallback {
    final SplashAdAdapter owner;

    BannerListener(SplashAdAdapter parent) {
        owner = parent;
    }

    @Override
    public void onAdImpression() {
        // The impression is counted before the listener check, so it does not depend on a listener
        // being set.
        owner.recordImpression();
        if (owner.getScheduledListener() != null) {
            owner.getScheduledListener().onAdShown(owner);
        }
    }

    @Override
    public void onAdFinished() {
        if (owner.getScheduledListener() != null) {
            owner.getScheduledListener().onAdClosed(owner);
        }
    }

    @Override
    public void onAdClicked() {
        if (owner.getScheduledListener() != null) {
            owner.getScheduledListener().onAdLoaded(owner);
        }
    }

    @Override
    public void onAdSkipped() {
        if (owner.getScheduledListener() != null) {
            owner.getScheduledListener().onAdFailed(owner);
        }
    }

    @Override
    public void onAdClosed() {
        if (owner.getScheduledListener() != null) {
            owner.getScheduledListener().onAdClosed(owner);
        }
    }
}
