/*
 * Relays ScheduledAdListener callbacks to the AppOpenWaterfallAdapter's reward listener, passing
 * the adapter in place of the source ad; each call is skipped when no listener is set.
 */
package ads4;

import ads5.ScheduledAd;
import ads5.ScheduledAdListener;

class ScheduledAdForwarder implements ScheduledAdListener {
    final AppOpenWaterfallAdapter owner;

    ScheduledAdForwarder(AppOpenWaterfallAdapter parent) {
        owner = parent;
    }

    @Override
    public void onAdShown(ScheduledAd ad) {
        if (owner.getRewardListener() != null) {
            owner.getRewardListener().onAdFailed(owner);
        }
        // Counted after the listener call, so it happens with or without a listener.
        owner.recordImpression();
    }

    @Override
    public void onAdClosed(ScheduledAd ad) {
        if (owner.getRewardListener() != null) {
            owner.getRewardListener().onAdLoaded(owner);
        }
    }

    @Override
    public void onAdLoaded(ScheduledAd ad) {
        if (owner.getRewardListener() != null) {
            owner.getRewardListener().onAdClosed(owner);
        }
    }

    @Override
    public void onAdFailed(ScheduledAd ad) {
        if (owner.getRewardListener() != null) {
            owner.getRewardListener().onRewarded(owner);
        }
    }
}
