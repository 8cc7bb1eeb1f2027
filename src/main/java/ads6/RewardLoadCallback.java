package ads6;

import android.util.Log;

import com.unity3d.sdk.core.b_2;

import strings.StringDecoder;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.RewardVideoAd;

class RewardLoadCallback implements AdLoadListener<RewardVideoAd> {

    final RewardVideoManager manager;

    RewardLoadCallback(RewardVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(AdError adError) {
        Log.v(RewardVideoManager.TAG, StringDecoder.decode(new byte[]{}, "") + adError.getCode() + StringDecoder.decode(new byte[]{}, "") + adError.getMessage());
        manager.rewardAd = null;
        manager.cancelTimeout();
        if (manager.listener != null) {
            manager.listener.onError(adError);
        }
        if (adError.getCode() == 1000) {
            manager.retryCount++;
            if (manager.retryCount < 3) {
                b_2.getHandler().postDelayed(manager.retryRunnable, 2000L);
            }
        }
    }

    @Override
    public void onAdLoaded(RewardVideoAd rewardVideoAd) {
        Log.v(RewardVideoManager.TAG, StringDecoder.decode(new byte[]{}, "") + manager.slotId);
        manager.cancelTimeout();
        manager.rewardAd = rewardVideoAd;
        manager.retryCount = 0;
        manager.rewardAd.setAdInteractionListener(new RewardedInteractionListener(this));
        if (manager.listener != null) {
            manager.listener.onAdLoaded(rewardVideoAd);
        }
    }
}
