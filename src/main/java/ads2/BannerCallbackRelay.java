/*
 * Relays ads5 callbacks to BannerAdManager's callback when one is set. On close, finish or skip,
 * it also resets the owner and loads the next batch.
 */
package ads2;

import ads5.AdCallback;

class BannerCallbackRelay implements AdCallback {
    final BannerAdManager owner;
    BannerCallbackRelay(BannerAdManager owner) {
        this.owner = owner;
    }

    // 广告被点击回调
    @Override
    public void onAdClicked() {
        if(owner.callback != null) owner.callback.onAdClicked();
    }

    // 广告被关闭回调
    @Override
    public void onAdClosed() {
        if(owner.callback != null) owner.callback.onAdClosed();
        // In all three ending events the order is the same: client callback first, then reset,
        // then loadNextBatch, so the client sees the event before the owner's state is cleared.
        owner.reset();
        owner.loadNextBatch();
    }

    // 广告播放完成回调
    @Override
    public void onAdFinished() {
        if(owner.callback != null) owner.callback.onAdFinished();
        owner.reset();
        owner.loadNextBatch();
    }

    // 广告展示回调
    @Override
    public void onAdImpression() {
        if(owner.callback != null) owner.callback.onAdImpression();
    }

    // 广告被跳过回调
    @Override
    public void onAdSkipped() {
        if(owner.callback != null) owner.callback.onAdSkipped();
        owner.reset();
        owner.loadNextBatch();
    }
}
