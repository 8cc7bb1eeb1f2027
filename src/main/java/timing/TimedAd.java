/*
 * Adapts the shared AdManager interstitial to InterstitialAd2. loadAd stores the placement, points
 * the manager's callbacks at this ad's relay and starts the show, and isAvailable asks the manager
 * whether an interstitial is ready. Load, error and reward callbacks are dropped, so only show
 * events reach the listener.
 */
package timing;

import android.app.Activity;
import android.content.Context;

import ads5.InterstitialAd2;
import ads6.AdManager;
import ads6.RewardAdListener;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

/**
 * Interstitial entry of a capped chain, shown through the ads6.AdManager interstitial.
 */
public class TimedAd extends InterstitialAd2 {
    /**
     * An impression is recorded and then reaches the listener as onAdLoaded, a click as onAdOpened
     * and a close as onAdClosed. Nothing is sent when no listener is set.
     */
    private final RewardAdListener relay = new RewardAdListener() {
        @Override public void onAdLoaded(RewardVideoAd rewardVideoAd) {
        }
        @Override public void onError(AdError adError) {
        }
        @Override public void onAdError(AdError adError) {
        }
        @Override public void onAdImpression() {
            recordImpression();
            if (getInterstitialAdListener() != null) getInterstitialAdListener().onAdLoaded(TimedAd.this);
        }
        @Override public void onAdClicked() {
            if (getInterstitialAdListener() != null) getInterstitialAdListener().onAdOpened(TimedAd.this);
        }
        @Override public void onAdClose() {
            if (getInterstitialAdListener() != null) getInterstitialAdListener().onAdClosed(TimedAd.this);
        }
        @Override public void onAdRewarded() {
        }
    };

    public TimedAd(Context context, String sdk) {
        super(context, sdk);
        setNetwork(sdk);
    }

    @Override
    public void loadAd(Activity activity, String placement) {
        setPlacement(placement);
        AdManager.getInstance().setListener(relay);
        AdManager.getInstance().showInterstitial();
    }

    @Override
    public boolean isAvailable() {
        return AdManager.getInstance().isInterstitialReady();
    }
}
