/*
 * Receives splash load results for a SplashAdManager and clears its loading flag on either
 * outcome. It then stores or drops the ad and passes the result to the manager's mAdLoadListener
 * when one is set.
 */
package ads6;

import android.util.Log;

import androidx.annotation.NonNull;

import strings.StringDecoder;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.SplashAd;

class SplashLoadCallback implements AdLoadListener<SplashAd> {

    final SplashAdManager splashAdManager;

    SplashLoadCallback(SplashAdManager manager) {
        this.splashAdManager = manager;
    }

    @Override
    public void onAdLoaded(@NonNull SplashAd ad) {
        splashAdManager.loading = false;
        splashAdManager.splashAd = ad;
        // Interaction events go through a SplashInteractionListener built around this callback.
        splashAdManager.splashAd.setAdInteractionListener(new SplashInteractionListener(this));
        if (splashAdManager.mAdLoadListener != null) {
            splashAdManager.mAdLoadListener.onAdLoaded(ad);
        }
    }

    @Override
    public void onError(@NonNull AdError adError) {
        Log.v(SplashAdManager.TAG, StringDecoder.decode(new byte[]{}, "") + adError.getCode() + StringDecoder.decode(new byte[]{}, "") + adError.getMessage());
        // An error also clears loadSuppressed, so that flag does not block the next loadAd.
        splashAdManager.loadSuppressed = false;
        splashAdManager.loading = false;
        // A previously loaded ad is dropped too, so isReady returns false and starts a fresh load.
        splashAdManager.splashAd = null;
        if (splashAdManager.mAdLoadListener != null) {
            splashAdManager.mAdLoadListener.onError(adError);
        }
    }
}
