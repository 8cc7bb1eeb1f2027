package ads4;

import ads5.ScheduledAd;
import callbacks.ScheduledAdCallback;

class ScheduledAdForwarder implements ScheduledAdCallback {
    final MediationRewardedAdapter owner;

    ScheduledAdForwarder(MediationRewardedAdapter parent) {
        owner = parent;
    }

    @Override
    public void onAdShown(ScheduledAd ad) {
        if (owner.getRewardedAdListener() != null) {
            owner.getRewardedAdListener().onAdDisplayed(owner);
        }
        owner.recordImpression();
    }

    @Override
    public void onAdClosed(ScheduledAd ad) {
        if (owner.getRewardedAdListener() != null) {
            owner.getRewardedAdListener().onAdClosed(owner);
        }
    }

    @Override
    public void onAdClicked(ScheduledAd ad) {
        if (owner.getRewardedAdListener() != null) {
            owner.getRewardedAdListener().onAdClicked(owner);
        }
    }

    @Override
    public void onAdSkipped(ScheduledAd ad) {
        if (owner.getRewardedAdListener() != null) {
            owner.getRewardedAdListener().onAdSkipped(owner);
        }
    }
}
