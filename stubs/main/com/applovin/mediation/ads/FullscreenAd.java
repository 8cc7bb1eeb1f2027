// Stand-in for the AppLovin MAX SDK, written from this project's calls.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

/** Load and show for the full-screen formats: a load succeeds for any ad unit id; a show runs display, reward, revenue, hide. */
abstract class FullscreenAd {
    static void post(Runnable task) {
        // Any non-empty ad unit id loads right away, with no network request or auction. In the
        // real SDK, a load can fail for lack of fill.
        new Handler(Looper.getMainLooper()).post(task);
    }

    final String adUnitId;
    private final MaxAdFormat format;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private LoadedAd loaded;

    FullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void loadAd() {
        post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, new AdError(AdError.NO_AD_UNIT, "no ad unit id"));
                return;
            }
            loaded = new LoadedAd(adUnitId, format, null);
            if (listener != null) listener.onAdLoaded(loaded);
        });
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
        final LoadedAd ad = loaded != null ? loaded.at(placement) : new LoadedAd(adUnitId, format, placement);
        final boolean ready = loaded != null;
        loaded = null;
        post(() -> {
            if (!ready) {
                if (listener != null) listener.onAdDisplayFailed(ad, new AdError(AdError.NOT_READY, "ad not ready"));
                return;
            }
            if (listener != null) listener.onAdDisplayed(ad);
            onShown(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            if (listener != null) listener.onAdHidden(ad);
        });
    }

    void onShown(MaxAd ad) {
    }
}
