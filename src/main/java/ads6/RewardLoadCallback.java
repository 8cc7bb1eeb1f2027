/*
 * Receives the SDK's rewarded-video load results and writes them back into the owning
 * RewardVideoManager's package-private state. On either outcome it clears the load timeout, then
 * stores or drops the ad and forwards the result to the manager's listener. For uninitialized-SDK
 * errors it also schedules a limited number of delayed retries.
 */
package ads6;

import android.util.Log;

import com.unity3d.sdk.core.AppState;

import strings.StringDecoder;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.RewardVideoAd;

class RewardLoadCallback implements AdLoadListener<RewardVideoAd> {

    final RewardVideoManager rewardVideoManager;

    RewardLoadCallback(RewardVideoManager manager) {
        this.rewardVideoManager = manager;
    }

    @Override
    public void onError(AdError adError) {
        Log.v(RewardVideoManager.TAG, StringDecoder.decode(new byte[]{}, "") + adError.getCode() + StringDecoder.decode(new byte[]{}, "") + adError.getMessage());
        // With the ad dropped, isReady returns false and asks for a new load.
        rewardVideoManager.rewardAd = null;
        rewardVideoManager.cancelTimeout();
        if (rewardVideoManager.listener != null) {
            rewardVideoManager.listener.onError(adError);
        }
        // Only this error code retries. With maxRetries of 3, the counter reaches 1 and then 2,
        // and each time retryRunnable is posted after 2000 ms; at the third such error it reaches
        // 3 and no retry is posted.
        if (adError.getCode() == AdError.ERROR_CODE_UNINITIALIZED) {
            rewardVideoManager.retryCount++;
            if (rewardVideoManager.retryCount < rewardVideoManager.maxRetries) {
                AppState.getHandler().postDelayed(rewardVideoManager.retryRunnable, 2000L);
            }
        }
    }

    @Override
    public void onAdLoaded(RewardVideoAd rewardVideoAd) {
        Log.v(RewardVideoManager.TAG, StringDecoder.decode(new byte[]{}, "") + rewardVideoManager.slotId);
        rewardVideoManager.cancelTimeout();
        rewardVideoManager.rewardAd = rewardVideoAd;
        // A successful load gives later uninitialized-SDK errors a fresh retry budget.
        rewardVideoManager.retryCount = 0;
        // Interaction events go through a RewardedInteractionListener built around this callback.
        rewardVideoManager.rewardAd.setAdInteractionListener(new RewardedInteractionListener(this));
        if (rewardVideoManager.listener != null) {
            rewardVideoManager.listener.onAdLoaded(rewardVideoAd);
        }
    }
}
