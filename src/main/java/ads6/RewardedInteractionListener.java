/*
 * Passes reward ad interaction callbacks to RewardVideoManager, reached through the
 * RewardLoadCallback that created it. Click, close, impression and reward send reportEvent with
 * slotId; click, close, open and reward log through logIfDebug; click, close, impression and
 * reward notify the optional external listener. loadSuppressed is set true at impression and false
 * at close or error, both of which also cancel the timeout. Close also sets rewardAd to null but
 * requests no new ad here.
 */
package ads6;

import android.util.Log;

import pa.StringDecoder;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardAdInteractionListener;

class RewardedInteractionListener implements RewardAdInteractionListener {
    /**
     * Access path to rewardVideoManager, whose fields every callback reads or changes.
     */
    final RewardLoadCallback loadCallback;

    RewardedInteractionListener(RewardLoadCallback loadCallback) {
        // 初始化激励视频广告加载回调
        this.loadCallback = loadCallback;
    }

    /**
     * Reports before logging and notifying, the same order used by close and reward.
     */
    @Override
    public void onAdClicked() {
        // 事件上报
        loadCallback.rewardVideoManager.reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), loadCallback.rewardVideoManager.slotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0d, "", "", StringDecoder.decode(new byte[]{}, ""), loadCallback.rewardVideoManager.slotId);
        // 打印日志
        loadCallback.rewardVideoManager.logIfDebug(RewardVideoManager.TAG, StringDecoder.decode(new byte[]{}, ""));
        // 如果设置了监听器
        if (loadCallback.rewardVideoManager.listener != null) {
            // 通知监听器广告被点击
            loadCallback.rewardVideoManager.listener.onAdClicked();
        }
    }

    /**
     * Steps run in this order: report, log, release loadSuppressed, cancel the timeout, drop
     * rewardAd, and only then notify the listener, so the listener already sees rewardAd as null.
     */
    @Override
    public void onAdClosed() {
        // 事件上报
        loadCallback.rewardVideoManager.reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), loadCallback.rewardVideoManager.slotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0d, "", "", StringDecoder.decode(new byte[]{}, ""), loadCallback.rewardVideoManager.slotId);
        // 打印日志
        loadCallback.rewardVideoManager.logIfDebug(RewardVideoManager.TAG, StringDecoder.decode(new byte[]{}, ""));
        // 将loadSuppressed设置为false
        loadCallback.rewardVideoManager.loadSuppressed = false;
        // 取消定时器
        loadCallback.rewardVideoManager.cancelTimeout();
        // 将广告实例置空
        loadCallback.rewardVideoManager.rewardAd = null;
        // 如果设置了监听器
        if (loadCallback.rewardVideoManager.listener != null) {
            // 通知监听器广告已关闭
            loadCallback.rewardVideoManager.listener.onAdClose();
        }
    }

    /**
     * On error the timeout is cancelled and loadSuppressed released, while rewardAd and the
     * listener are left untouched.
     */
    @Override
    public void onAdError(AdError adError) {
        // 取消定时器
        loadCallback.rewardVideoManager.cancelTimeout();
        // 将loadSuppressed设置为false
        loadCallback.rewardVideoManager.loadSuppressed = false;
        // 打印日志
        Log.v(RewardVideoManager.TAG, StringDecoder.decode(new byte[]{}, "") + adError.getCode() + StringDecoder.decode(new byte[]{}, "") + adError.getMessage());
    }

    /**
     * From here until close or error, loadSuppressed stays true.
     */
    @Override
    public void onAdImpression() {
        // 事件上报
        loadCallback.rewardVideoManager.reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), loadCallback.rewardVideoManager.slotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0d, "", "", StringDecoder.decode(new byte[]{}, ""), loadCallback.rewardVideoManager.slotId);
        // 将loadSuppressed设置为true
        loadCallback.rewardVideoManager.loadSuppressed = true;
        // 如果设置了监听器
        if (loadCallback.rewardVideoManager.listener != null) {
            // 通知监听器广告已展示
            loadCallback.rewardVideoManager.listener.onAdImpression();
        }
    }

    /**
     * Opening only logs; it changes no state and notifies no listener.
     */
    @Override
    public void onAdOpened() {
        // 打印日志
        loadCallback.rewardVideoManager.logIfDebug(RewardVideoManager.TAG, StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * Reward changes no manager state; it reports, logs and forwards onAdRewarded only when a
     * listener is set.
     */
    @Override
    public void onAdRewarded() {
        // 事件上报
        loadCallback.rewardVideoManager.reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), loadCallback.rewardVideoManager.slotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0d, "", "", StringDecoder.decode(new byte[]{}, ""), loadCallback.rewardVideoManager.slotId);
        // 打印日志
        loadCallback.rewardVideoManager.logIfDebug(RewardVideoManager.TAG, StringDecoder.decode(new byte[]{}, ""));
        // 通知监听器发放奖励
        if (loadCallback.rewardVideoManager.listener != null) {
            loadCallback.rewardVideoManager.listener.onAdRewarded();
        }
    }
}
