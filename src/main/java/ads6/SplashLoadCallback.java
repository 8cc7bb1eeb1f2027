package ads6;

import android.util.Log;

import androidx.annotation.NonNull;

import strings.StringDecoder;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.SplashAd;

class SplashLoadCallback implements AdLoadListener<SplashAd> {

    final SplashAdManager manager;

    SplashLoadCallback(SplashAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(@NonNull SplashAd ad) {
        manager.loading = false;
        manager.splashAd = ad;
        manager.splashAd.setAdInteractionListener(new SplashInteractionListener(this));
        if (manager.mAdLoadListener != null) {
            manager.mAdLoadListener.onAdLoaded(ad);
        }
    }

    @Override
    public void onError(@NonNull AdError adError) {
        Log.v(SplashAdManager.TAG, StringDecoder.decode(new byte[]{}, "") + adError.getCode() + StringDecoder.decode(new byte[]{}, "") + adError.getMessage());
        manager.loadSuppressed = false;
        manager.loading = false;
        manager.splashAd = null;
        if (manager.mAdLoadListener != null) {
            manager.mAdLoadListener.onError(adError);
        }
    }
}
