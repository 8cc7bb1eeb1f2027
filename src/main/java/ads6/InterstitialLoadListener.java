/*
 * Handles the result of an interstitial load. Success stores the ad in AdManager.mInterstitialAd
 * and attaches an InterstitialInteractionListener, failure clears that field, and both paths
 * cancel the interstitial timeout. Unlike the reward load listener, neither path notifies
 * AdManager's external listener.
 */
package ads6;

import android.util.Log;

import androidx.annotation.NonNull;

import pa.StringDecoder;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;

class InterstitialLoadListener implements AdLoadListener<InterstitialAd> {
    // 成员变量
    final AdManager adManager;

    // 构造方法，初始化成员变量
    InterstitialLoadListener(AdManager adManager) {
        // Each InterstitialInteractionListener this listener creates reaches the same AdManager,
        // so both classes share its fields.
        this.adManager = adManager;
    }

    // 当广告加载完成时调用
    @Override
    public void onAdLoaded(@NonNull InterstitialAd ad) {
        // 打印日志
        Log.v(AdManager.TAG, StringDecoder.decode(new byte[]{}, ""));
        // 将加载完成的广告实例保存到成员变量中
        adManager.mInterstitialAd = ad;
        // 取消超时定时器
        adManager.cancelInterstitialTimeout();
        // 设置广告交互监听器
        adManager.mInterstitialAd.setAdInteractionListener(new InterstitialInteractionListener(this));
    }

    // 当广告加载出错时调用
    @Override
    public void onError(@NonNull AdError adError) {
        // 打印日志
        Log.v(AdManager.TAG, StringDecoder.decode(new byte[]{}, "") + adError.getCode() + StringDecoder.decode(new byte[]{}, "") + adError.getMessage());
        // 将广告实例置空
        adManager.mInterstitialAd = null;
        // 取消超时定时器
        adManager.cancelInterstitialTimeout();
    }
}
