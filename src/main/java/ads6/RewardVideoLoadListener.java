/*
 * Handles a reward video load result for AdManager. Success cancels the timeout, stores the ad as
 * rewardAd, attaches a RewardVideoInteractionListener and passes the ad to the external listener;
 * failure clears rewardAd, cancels the timeout and forwards the AdError.
 */
package ads6;

import android.util.Log;

import pa.StringDecoder;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.RewardVideoAd;

class RewardVideoLoadListener implements AdLoadListener<RewardVideoAd> {
    // 成员变量
    final AdManager adManager;

    // 构造方法，初始化成员变量
    RewardVideoLoadListener(AdManager adManager) {
        this.adManager = adManager;
    }

    /**
     * The interaction listener is attached before the external listener hears of the load, so
     * callbacks are already wired by the time onAdLoaded is forwarded.
     */
    @Override
    public void onAdLoaded(RewardVideoAd rewardVideoAd) {
        // 打印日志
        Log.v(AdManager.TAG, StringDecoder.decode(new byte[]{}, ""));
        // 取消定时器
        adManager.cancelTimeout();
        // 将广告实例赋值给成员变量
        adManager.rewardAd = rewardVideoAd;
        // 设置广告交互监听器
        adManager.rewardAd.setAdInteractionListener(new RewardVideoInteractionListener(this));
        // 如果设置了监听器
        if (adManager.listener != null) {
            // 通知监听器广告加载完成
            adManager.listener.onAdLoaded(rewardVideoAd);
        }
    }

    @Override
    public void onError(AdError adError) {
        // 打印日志
        Log.v(AdManager.TAG, StringDecoder.decode(new byte[]{}, "") + adError.getCode() + StringDecoder.decode(new byte[]{}, "") + adError.getMessage());
        // 将广告实例置空
        adManager.rewardAd = null;
        // 取消定时器
        adManager.cancelTimeout();
        // 如果设置了监听器
        if (adManager.listener != null) {
            // 通知监听器广告加载失败
            adManager.listener.onError(adError);
        }
    }
}
