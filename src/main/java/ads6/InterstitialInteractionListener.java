/*
 * Receives the ad SDK's interaction callbacks for one loaded interstitial and passes them to the
 * AdManager it reaches through the InterstitialLoadListener that built it. Click, impression and
 * close each send a reportEvent with interstitialSlotId and log, and notify the optional external
 * listener when it is set. The impressed flag on AdManager is set by impression and cleared by
 * close or error, and both of those also cancel the interstitial timeout. Only close goes on to
 * request the next interstitial, so an error leaves reloading to other code.
 */
package ads6;

import android.util.Log;

import androidx.annotation.NonNull;

import pa.StringDecoder;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;

/**
 * Holds the load listener rather than AdManager itself, so every callback reaches shared state as
 * loadListener.adManager.
 */
class InterstitialInteractionListener implements AdInteractionListener {
    // 成员变量
    final InterstitialLoadListener loadListener;

    // 构造方法，初始化成员变量
    InterstitialInteractionListener(InterstitialLoadListener loadListener) {
        // Set once by InterstitialLoadListener.onAdLoaded, which passes itself in.
        this.loadListener = loadListener;
    }

    // 当广告被点击时调用
    @Override
    public void onAdClicked() {
        // 上报事件
        loadListener.adManager.reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), loadListener.adManager.interstitialSlotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0d, "", "", StringDecoder.decode(new byte[]{}, ""), loadListener.adManager.interstitialSlotId);
        // 打印日志
        loadListener.adManager.logIfDebug(AdManager.TAG, StringDecoder.decode(new byte[]{}, ""));
        // 如果设置了监听器
        if (loadListener.adManager.listener != null) {
            // 通知监听器广告被点击
            loadListener.adManager.listener.onAdClicked();
        }
    }

    // 当广告关闭时调用
    @Override
    public void onAdClosed() {
        // 如果设置了监听器
        if (loadListener.adManager.listener != null) {
            // 通知监听器广告已关闭
            loadListener.adManager.listener.onAdClose();
        }
        // 打印日志
        loadListener.adManager.logIfDebug(AdManager.TAG, StringDecoder.decode(new byte[]{}, ""));
        // 上报事件
        loadListener.adManager.reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), loadListener.adManager.interstitialSlotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0d, "", "", StringDecoder.decode(new byte[]{}, ""), loadListener.adManager.interstitialSlotId);
        // 设置广告未展示标志，取消定时器
        loadListener.adManager.impressed = false;
        // The external listener has already been told of the close; impressed is then cleared and
        // the timeout cancelled, and only after that is the next interstitial requested.
        loadListener.adManager.cancelInterstitialTimeout();
        // 加载下一个广告
        loadListener.adManager.loadNextInterstitialAd();
    }

    // 当广告错误时调用
    @Override
    public void onAdError(@NonNull AdError adError) {
        // 取消定时器
        loadListener.adManager.cancelInterstitialTimeout();
        // 设置广告未展示标志
        loadListener.adManager.impressed = false;
        // 打印日志
        Log.v(AdManager.TAG, StringDecoder.decode(new byte[]{}, "") + adError.getCode() + StringDecoder.decode(new byte[]{}, "") + adError.getMessage());
    }

    // 当广告展示时调用
    @Override
    public void onAdImpression() {
        // 设置广告已展示标志
        loadListener.adManager.impressed = true;
        // 打印日志
        loadListener.adManager.logIfDebug(AdManager.TAG, StringDecoder.decode(new byte[]{}, ""));
        // 上报事件
        loadListener.adManager.reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), loadListener.adManager.interstitialSlotId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0d, "", "", StringDecoder.decode(new byte[]{}, ""), loadListener.adManager.interstitialSlotId);
        // 如果设置了监听器
        if (loadListener.adManager.listener != null) {
            // 通知监听器广告已展示
            loadListener.adManager.listener.onAdImpression();
        }
    }

    // 当广告打开时调用
    @Override
    public void onAdOpened() {
        // 打印日志
        loadListener.adManager.logIfDebug(AdManager.TAG, StringDecoder.decode(new byte[]{}, ""));
    }
}
