/*
 * Wraps a MaxInterstitialAd and attaches its own lifecycle and revenue listeners at construction.
 * Callers plug in their listeners through setters, and the internal listeners read those fields at
 * callback time.
 */
package ads.applovin;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class InterstitialAdWrapper {
    /**
     * Package-private so that InterstitialAdListener can read it; null means events are reported
     * but not forwarded.
     */
    MaxAdListener mListener;
    /**
     * Read by InterstitialRevenueListener after Adjust tracking has run.
     */
    MaxAdRevenueListener revenueListener;
    private MaxInterstitialAd interstitialAd;

    public InterstitialAdWrapper(String adUnitId, Activity activity) {
        this.interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        // Listeners hold a back-reference to this wrapper instead of copies of its fields, so
        // later setListener calls take effect.
        this.interstitialAd.setListener(new InterstitialAdListener(this));
        this.interstitialAd.setRevenueListener(new InterstitialRevenueListener(this));
    }

    /**
     * The activity argument is not passed on; only the placement reaches showAd.
     */
    public void showAdFromActivity(Activity activity, String placement) {
        showAd(placement);
    }

    public boolean isReady() {
        return interstitialAd.isReady();
    }

    public void loadAd() {
        interstitialAd.loadAd();
    }

    public void setListener(MaxAdListener listener) {
        mListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    /**
     * Show the interstitial ad.
     */
    public void showAd() {
        interstitialAd.showAd();
    }

    /**
     * Show the interstitial ad.
     */
    public void showAd(String placement) {
        interstitialAd.showAd(placement);
    }
}
