/*
 * Wraps one network's splash ad in the BannerAd mediation base. load() starts the request and
 * posts the inherited timeoutTask after timeoutMillis. The load listener cancels that timeout on
 * either outcome before reporting onLoaded or onFailed, so the timeout fires only if the network
 * never answers. loadAd() shows an already loaded ad in adContainer. Interaction events go to the
 * optional extra listener, and impressions are also counted through recordImpression.
 */
package banner;

import android.content.Context;
import android.view.ViewGroup;

import ads.mediation.BannerAd;
import ads6.SplashAdManager;
import com.unity3d.sdk.core.AppState;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.SplashAd;
import sg.bigo.ads.api.SplashAdInteractionListener;

/**
 * Splash (app-open) ad of one network in the price-sorted cache of ads2.BannerAdManager, loaded through ads6.SplashAdManager.
 */
public class BannerNetworkImpl extends BannerAd {
    private final SplashAdManager adLoader;

    public BannerNetworkImpl(Context context, String platform, String appId, String adUnitId, double price, ViewGroup container) {
        super(context, platform, price, container);
        setNetwork(platform);
        adLoader = new SplashAdManager(appId, adUnitId);
        adLoader.setAdLoadListener(new AdLoadListener<SplashAd>() {
            @Override public void onAdLoaded(SplashAd ad) {
                // Cancelling the pending timeout first stops it from reporting a failure after
                // this success.
                AppState.getHandler().removeCallbacks(timeoutTask);
                if (getListener() != null) getListener().onLoaded(BannerNetworkImpl.this);
            }
            @Override public void onError(AdError adError) {
                AppState.getHandler().removeCallbacks(timeoutTask);
                if (getListener() != null) getListener().onFailed(adError.getCode(), adError.getMessage());
            }
        });
        adLoader.setInteractionListener(new SplashAdInteractionListener() {
            @Override public void onAdImpression() {
                // Recorded before the listener call, so the impression is counted even with no
                // extra listener attached.
                recordImpression();
                if (getExtraListener() != null) getExtraListener().onAdImpression();
            }
            @Override public void onAdClicked() {
                if (getExtraListener() != null) getExtraListener().onAdClicked();
            }
            @Override public void onAdClosed() {
                if (getExtraListener() != null) getExtraListener().onAdClosed();
            }
            @Override public void onAdSkipped() {
                if (getExtraListener() != null) getExtraListener().onAdSkipped();
            }
            @Override public void onAdFinished() {
                if (getExtraListener() != null) getExtraListener().onAdFinished();
            }
            @Override public void onAdError(AdError adError) {
            }
            @Override public void onAdOpened() {
            }
        });
    }

    @Override
    public void load() {
        adLoader.loadAd();
        AppState.getHandler().postDelayed(timeoutTask, timeoutMillis);
    }

    @Override
    public void loadAd() {
        // Shows the ad in adContainer; isReady() reports whether a loaded ad is available to show.
        adLoader.show(adContainer);
    }

    @Override
    public boolean isReady() {
        return adLoader.isReady();
    }
}
