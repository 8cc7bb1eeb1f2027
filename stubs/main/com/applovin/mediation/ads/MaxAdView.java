// Stand-in for the AppLovin MAX SDK, written from this project's calls.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

/** A banner: each load that succeeds is shown in the view at once and paid for. Auto refresh is only a flag here; destroy drops the listeners. */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean autoRefresh = true;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        FullscreenAd.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, new AdError(AdError.NO_AD_UNIT, "no ad unit id"));
                return;
            }
            LoadedAd ad = new LoadedAd(adUnitId, MaxAdFormat.BANNER, null);
            if (listener != null) listener.onAdLoaded(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        });
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public boolean isAutoRefreshEnabled() {
        return autoRefresh;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        revenueListener = null;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
