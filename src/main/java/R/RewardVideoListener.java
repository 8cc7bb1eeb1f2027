/*
 * Forwards reward-video SDK callbacks to the adapter's ad and load listeners, skipping any
 * listener that is unset. Load results cancel the adapter's pending timeout before reporting
 * success or failure. Display events go to the ad listener under the remapped roles, and
 * impressions are also recorded on the adapter.
 */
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
    final RewardVideoAdapter adapter;

    RewardVideoListener(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdClicked() {
        if (adapter.getAdListener() != null) {
            adapter.getAdListener().onAdShown(adapter);
        }
    }

    @Override
    public void onAdClose() {
        if (adapter.getAdListener() != null) {
            adapter.getAdListener().onAdLoaded(adapter);
        }
    }

    @Override
    public void onAdError(AdError error) {
    }

    @Override
    public void onAdImpression() {
        adapter.recordImpression();
        if (adapter.getAdListener() != null) {
            adapter.getAdListener().onAdClosed(adapter);
        }
    }

    @Override
    public void onAdLoaded(RewardVideoAd ad) {
        // Removing the task here keeps the timeout from running after the load has already
        // finished.
        com.unity3d.sdk.core.AppState.getHandler().removeCallbacks(adapter.timeoutTask);
        if (adapter.getLoadListener() != null) {
            adapter.getLoadListener().onLoaded(adapter);
        }
    }

    @Override
    public void onAdRewarded() {
        if (adapter.getAdListener() != null) {
            adapter.getAdListener().onAdFailed(adapter);
        }
    }

    @Override
    public void onError(AdError error) {
        com.unity3d.sdk.core.AppState.getHandler().removeCallbacks(adapter.timeoutTask);
        if (adapter.getLoadListener() != null) {
            // The failure text joins decoded labels with the network name, the price and the SDK's
            // message, while the SDK error code is passed through unchanged.
            adapter.getLoadListener().onFailed(error.getCode(), StringDecoder.decode(new byte[]{}, "") + adapter.getNetwork() + StringDecoder.decode(new byte[]{}, "") + adapter.getPrice() + "  " + error.getMessage());
        }
    }
}
