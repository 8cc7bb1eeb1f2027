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
            owner.getVideoListener().onVideoDisplayed(owner);
        }
        owner.recordImpression();
    }

    @Override
    public void onAdClicked(String placement) {
        if (owner.getVideoListener() != null) {
            owner.getVideoListener().onVideoClicked(owner);
        }
    }

    @Override
    public void onAdClosed(String placement) {
        if (owner.getVideoListener() != null) {
            owner.getVideoListener().onVideoClosed(owner);
        }
    }

    @Override
    public void onAdRewarded(String placement) {
        if (owner.getVideoListener() != null) {
            owner.getVideoListener().onVideoRewarded(owner);
        }
    }

    @Override
    public void onAdLoadFailed(String placement) {

    }
}
