/*
 * Forwards all four PricedAdListener events to RewardedVideoManager's callback, which is re-read
 * and null-checked on every event. A successful load also resets the owner's loop counts.
 */
package ads2;

import ads5.PricedAd;
import ads5.PricedAdListener;

// 转发加载回调给请求方，广告关闭后重置循环计数
class VideoListenerRelay implements PricedAdListener {
    final RewardedVideoManager owner;
    VideoListenerRelay(RewardedVideoManager owner) {
        this.owner = owner;
    }
    @Override
    public void onAdLoaded(PricedAd ad) {
        if(this.owner.getCallback() != null) {
            this.owner.getCallback().onAdLoaded(ad);
        }
        // Runs after forwarding and outside the null check, so counts reset even with no callback
        // set. Failures, shows and closes leave the counts unchanged.
        owner.resetLoopCounts();
    }
    @Override
    public void onAdFailed(PricedAd ad) {
        if(this.owner.getCallback() != null) {
            this.owner.getCallback().onAdFailed(ad);
        }
    }
    @Override
    public void onAdShown(PricedAd ad) {
        if(this.owner.getCallback() != null) {
            this.owner.getCallback().onAdShown(ad);
        }
    }
    @Override
    public void onAdClosed(PricedAd ad) {
        if(this.owner.getCallback() != null) {
            this.owner.getCallback().onAdClosed(ad);
        }
    }
}
