/*
 * Relays splash ad interaction callbacks to SplashAdManager, reached through the
 * SplashLoadCallback that built it, and restarts loading whenever a shown ad ends. Close, finish
 * and skip each clear loadSuppressed and splashAd, notify interactionListener when set, and then
 * call loadAd; close also clears loading. Error notifies and reloads without touching those
 * fields. Impression sets loadSuppressed true; click and impression send reportEvent with slotId
 * after notifying the listener, and open only forwards.
 */
package ads6;

import android.util.Log;

import androidx.annotation.NonNull;

import pa.StringDecoder;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.SplashAdInteractionListener;

class SplashInteractionListener implements SplashAdInteractionListener {
    // 成员变量
    final SplashLoadCallback loadCallback;

    // 构造方法，初始化成员变量
    SplashInteractionListener(SplashLoadCallback loadCallback) {
        // Single reference through which every callback reaches splashAdManager.
        this.loadCallback = loadCallback;
    }

    // 当广告被点击时调用
    @Override
    public void onAdClicked() {
        // 如果splashAdManager有设置监听器，则调用监听器的onAdClicked方法
        if (loadCallback.splashAdManager.interactionListener != null) {
            // The external listener is told of the click before the event is reported, the reverse
            // of the order the reward listeners use.
            loadCallback.splashAdManager.interactionListener.onAdClicked();
        }
        // 上报事件
        loadCallback.splashAdManager.reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), loadCallback.splashAdManager.slotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0d, "", "", StringDecoder.decode(new byte[]{}, ""), loadCallback.splashAdManager.slotId);
    }

    // 当广告关闭时调用
    @Override
    public void onAdClosed() {
        // 将loadSuppressed设置为false
        loadCallback.splashAdManager.loadSuppressed = false;
        // 将loading设置为false
        loadCallback.splashAdManager.loading = false;
        // 清除已展示过的广告
        loadCallback.splashAdManager.splashAd = null;
        // 如果splashAdManager有设置监听器，则调用监听器的onAdClosed方法
        if (loadCallback.splashAdManager.interactionListener != null) {
            // State is cleared before the listener runs, so interactionListener sees
            // loadSuppressed and loading false and splashAd null; loadAd follows last.
            loadCallback.splashAdManager.interactionListener.onAdClosed();
        }
        // 加载下一个广告
        loadCallback.splashAdManager.loadAd();
    }

    // 当广告发生错误时调用
    @Override
    public void onAdError(@NonNull AdError adError) {
        // 打印错误日志
        Log.d(SplashAdManager.TAG, StringDecoder.decode(new byte[]{}, "") + adError.getCode() + StringDecoder.decode(new byte[]{}, "") + adError.getMessage());
        // 如果splashAdManager有设置监听器，则调用监听器的onAdError方法
        if (loadCallback.splashAdManager.interactionListener != null) {
            // The error path reloads but leaves loadSuppressed, loading and splashAd as they were.
            loadCallback.splashAdManager.interactionListener.onAdError(adError);
        }
        // 加载下一个广告
        loadCallback.splashAdManager.loadAd();
    }

    // 当广告播放完毕时调用
    @Override
    public void onAdFinished() {
        // 将loadSuppressed设置为false
        loadCallback.splashAdManager.loadSuppressed = false;
        // 清除已展示过的广告
        loadCallback.splashAdManager.splashAd = null;
        // 如果splashAdManager有设置监听器，则调用监听器的onAdFinished方法
        if (loadCallback.splashAdManager.interactionListener != null) {
            // Finish clears loadSuppressed and splashAd like close but leaves loading unchanged
            // before reloading.
            loadCallback.splashAdManager.interactionListener.onAdFinished();
        }
        // 加载下一个广告
        loadCallback.splashAdManager.loadAd();
    }

    // 当广告被展示时调用
    @Override
    public void onAdImpression() {
        // 将loadSuppressed设置为true
        loadCallback.splashAdManager.loadSuppressed = true;
        // 如果splashAdManager有设置监听器，则调用监听器的onAdImpression方法
        if (loadCallback.splashAdManager.interactionListener != null) {
            // loadSuppressed turns true here and is cleared by close, finish or skip.
            loadCallback.splashAdManager.interactionListener.onAdImpression();
        }
        // 上报事件
        loadCallback.splashAdManager.reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), loadCallback.splashAdManager.slotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0d, "", "", StringDecoder.decode(new byte[]{}, ""), loadCallback.splashAdManager.slotId);
    }

    // 当广告被打开时调用
    @Override
    public void onAdOpened() {
        // 如果splashAdManager有设置监听器，则调用监听器的onAdOpened方法
        if (loadCallback.splashAdManager.interactionListener != null) {
            // Opening forwards to the listener only, with no report and no state change.
            loadCallback.splashAdManager.interactionListener.onAdOpened();
        }
    }

    // 当广告被跳过时调用
    @Override
    public void onAdSkipped() {
        // 将loadSuppressed设置为false
        loadCallback.splashAdManager.loadSuppressed = false;
        // 清除已展示过的广告
        loadCallback.splashAdManager.splashAd = null;
        // 如果splashAdManager有设置监听器，则调用监听器的onAdSkipped方法
        if (loadCallback.splashAdManager.interactionListener != null) {
            // Skip follows the same steps as finish: clear, notify, then loadAd.
            loadCallback.splashAdManager.interactionListener.onAdSkipped();
        }
        // 加载下一个广告
        loadCallback.splashAdManager.loadAd();
    }
}
