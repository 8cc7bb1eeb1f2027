package R;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

import ads6.RewardAdListener;

import codec.StringDecoder;

/**
 * java代码，[内部为对应平台的Listener]
 * PricedAdListener roles: onAdClosed = impression, onAdShown = click, onAdFailed = reward, onAdLoaded = close.
 */
class RewardVideoListener implements RewardAdListener {
    final RewardVideoAdapter this$0;

    RewardVideoListener(RewardVideoAdapter adapter) {
        this$0 = adapter;
    }

    @Override
    public void onAdClicked() {
        if (this$0.getAdListener() != null) {
            this$0.getAdListener().onAdShown(this$0);
        }
    }

    @Override
    public void onAdClose() {
        if (this$0.getAdListener() != null) {
            this$0.getAdListener().onAdLoaded(this$0);
        }
    }

    @Override
    public void onAdError(AdError error) {
    }

    @Override
    public void onAdImpression() {
        this$0.recordImpression();
        if (this$0.getAdListener() != null) {
            this$0.getAdListener().onAdClosed(this$0);
        }
    }

    @Override
    public void onAdLoaded(RewardVideoAd ad) {
        com.unity3d.sdk.core.AppState.getHandler().removeCallbacks(this$0.timeoutTask);
        if (this$0.getListener2() != null) {
            this$0.getListener2().onLoaded(this$0);
        }
    }

    @Override
    public void onAdRewarded() {
        if (this$0.getAdListener() != null) {
            this$0.getAdListener().onAdFailed(this$0);
        }
    }

    @Override
    public void onError(AdError error) {
        com.unity3d.sdk.core.AppState.getHandler().removeCallbacks(this$0.timeoutTask);
        if (this$0.getListener2() != null) {
            this$0.getListener2().onFailed(error.getCode(), StringDecoder.decode(new byte[]{}, "") + this$0.getNetwork() + StringDecoder.decode(new byte[]{}, "") + this$0.getPrice() + "  " + error.getMessage());
        }
    }
}
