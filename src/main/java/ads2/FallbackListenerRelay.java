/*
 * Forwards each load and display callback to whatever BiddingAdManager.getCallback returns at that
 * moment, and drops the event when it returns null.
 */
package ads2;

import ads5.PricedAd;
import ads5.PricedAdListener;

// 转发加载回调到申请加载的对象
class FallbackListenerRelay implements PricedAdListener {
    final BiddingAdManager owner;
    FallbackListenerRelay(BiddingAdManager owner) {
        this.owner = owner;
    }
    @Override
    public void onAdLoaded(PricedAd ad) {
        if(this.owner.getCallback() != null) {
            this.owner.getCallback().onAdLoaded(ad);
        }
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
