package ads4;

import ads5.PricedAd;
import callbacks.Ad3Callback;

class RewardedEventListener implements Ad3Callback {
    final RewardedVideoAdapter owner;

    RewardedEventListener(RewardedVideoAdapter parent) {
        owner = parent;
    }

    @Override public void onAdClicked(PricedAd ad) {
        owner.copyAdInfo(ad);
        if (owner.getVideoListener() != null) {
            owner.getVideoListener().onVideoClicked(owner);
        }
    }

    @Override public void onAdRewarded(PricedAd ad) {
        owner.copyAdInfo(ad);
        if (owner.getVideoListener() != null) {
            owner.getVideoListener().onVideoRewarded(owner);
        }
    }

    @Override public void onAdClosed(PricedAd ad) {
        owner.copyAdInfo(ad);
        if (owner.getVideoListener() != null) {
            owner.getVideoListener().onVideoClosed(owner);
        }
    }

    @Override public void onAdShown(PricedAd ad) {
        owner.copyAdInfo(ad);
        if (owner.getVideoListener() != null) {
            owner.getVideoListener().onVideoDisplayed(owner);
        }
        owner.recordImpression();
    }
}
