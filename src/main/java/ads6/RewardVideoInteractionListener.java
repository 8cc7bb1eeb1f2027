/*
 * Passes reward video interaction callbacks from the ad SDK to AdManager, reached via the
 * RewardVideoLoadListener that attached it. Click, close, impression and reward each send
 * reportEvent with slotId; click, close, open and reward log through logIfDebug; click, close,
 * impression and reward notify the external listener when one is set. AdManager's loadSuppressed
 * is set true at impression and back to false on close or error, which also cancel the timeout.
 * Close alone requests the next ad through loadNextAd.
 */
package ads6;

import android.util.Log;

import pa.StringDecoder;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardAdInteractionListener;

class RewardVideoInteractionListener implements RewardAdInteractionListener {
    /**
     * Gives access to adManager; one instance is built per loaded ad in
     * RewardVideoLoadListener.onAdLoaded.
     */
    final RewardVideoLoadListener loadListener;

    RewardVideoInteractionListener(RewardVideoLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked() {
        // 上报事件
        loadListener.adManager.reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), loadListener.adManager.slotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0d, "", "", StringDecoder.decode(new byte[]{}, ""), loadListener.adManager.slotId);
        // 打印日志
        loadListener.adManager.logIfDebug(AdManager.TAG, StringDecoder.decode(new byte[]{}, ""));
        // 如果设置了监听器
        if (loadListener.adManager.listener != null) {
            // 通知监听器广告被点击
            loadListener.adManager.listener.onAdClicked();
        }
    }

    /**
     * Clears loadSuppressed before telling the listener and before loadNextAd, so the flag is
     * false again by the time the next load is requested; this path leaves rewardAd as it is.
     */
    @Override
    public void onAdClosed() {
        // 上报事件
        loadListener.adManager.reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), loadListener.adManager.slotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0d, "", "", StringDecoder.decode(new byte[]{}, ""), loadListener.adManager.slotId);
        // 打印日志
        loadListener.adManager.logIfDebug(AdManager.TAG, StringDecoder.decode(new byte[]{}, ""));
        // 将loadSuppressed设置为false
        loadListener.adManager.loadSuppressed = false;
        // 如果设置了监听器
        if (loadListener.adManager.listener != null) {
            // 通知监听器广告已关闭
            loadListener.adManager.listener.onAdClose();
        }
        // 取消定时器
        loadListener.adManager.cancelTimeout();
        // 加载下一个广告
        loadListener.adManager.loadNextAd();
    }

    /**
     * An error after loading cancels the timeout and releases loadSuppressed but, unlike close,
     * neither notifies the listener nor requests a new ad.
     */
    @Override
    public void onAdError(AdError adError) {
        // 取消定时器
        loadListener.adManager.cancelTimeout();
        // 将loadSuppressed设置为false
        loadListener.adManager.loadSuppressed = false;
        // 打印日志
        Log.v(AdManager.TAG, StringDecoder.decode(new byte[]{}, "") + adError.getCode() + StringDecoder.decode(new byte[]{}, "") + adError.getMessage());
    }

    /**
     * Impression is the point where loadSuppressed turns true; it stays so until close or error.
     */
    @Override
    public void onAdImpression() {
        // 上报事件
        loadListener.adManager.reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), loadListener.adManager.slotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0d, "", "", StringDecoder.decode(new byte[]{}, ""), loadListener.adManager.slotId);
        // 将loadSuppressed设置为true
        loadListener.adManager.loadSuppressed = true;
        // 如果设置了监听器
        if (loadListener.adManager.listener != null) {
            // 通知监听器广告已展示
            loadListener.adManager.listener.onAdImpression();
        }
    }

    @Override
    public void onAdOpened() {
        // 打印日志
        loadListener.adManager.logIfDebug(AdManager.TAG, StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * Reward does not touch loadSuppressed or the timeout; it only reports, logs and forwards
     * onAdRewarded.
     */
    @Override
    public void onAdRewarded() {
        // 事件上报
        loadListener.adManager.reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), loadListener.adManager.slotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0d, "", "", StringDecoder.decode(new byte[]{}, ""), loadListener.adManager.slotId);
        // 打印日志
        loadListener.adManager.logIfDebug(AdManager.TAG, StringDecoder.decode(new byte[]{}, ""));
        // 如果设置了监听器
        if (loadListener.adManager.listener != null) {
            // 通知监听器发放奖励
            loadListener.adManager.listener.onAdRewarded();
        }
    }
}
