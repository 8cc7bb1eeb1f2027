/*
 * Forwards each callback to RewardedAdManager's callback field when it is set. After a successful
 * load it also calls load on the ad if it is the mediation InterstitialAd2 type.
 */
package ads2;

import ads.mediation.InterstitialAd2;
import ads5.PricedAd;
import ads5.PricedAdListener;

// 负责将加载广告的回调转发给请求方
class ForwardingListenerRelay implements PricedAdListener {
    final RewardedAdManager owner;
    ForwardingListenerRelay(RewardedAdManager owner) {
        this.owner = owner;
    }
    @Override
    public void onAdLoaded(PricedAd ad) {
        if(this.owner.callback != null) {
            this.owner.callback.onAdLoaded(ad);
        }
        // This runs after the callback, so the requester hears of the load before the follow-up
        // load starts.
        if(ad instanceof InterstitialAd2){
            ((InterstitialAd2)ad).load();
        }
    }
    @Override
    public void onAdFailed(PricedAd ad) {
        if(this.owner.callback != null) {
            this.owner.callback.onAdFailed(ad);
        }
    }
    @Override
    public void onAdShown(PricedAd ad) {
        if(this.owner.callback != null) {
            this.owner.callback.onAdShown(ad);
        }
    }
    @Override
    public void onAdClosed(PricedAd ad) {
        if(this.owner.callback != null) {
            this.owner.callback.onAdClosed(ad);
        }
    }
}
