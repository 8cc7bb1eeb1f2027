/*
 * Relays AppLovin MAX interstitial callbacks to the manager's adListener, tagging each with
 * InterstitialAdManager2.placement, and drives the manager's retry state. Load and display
 * failures call scheduleRetry, while load, display and close reset it. Manager fields are read
 * directly, so both classes must stay in this package.
 */
package ads3;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import pa.StringDecoder;

class InterstitialAdListener2 implements MaxAdListener {
    final InterstitialAdManager2 manager;

    InterstitialAdListener2(InterstitialAdManager2 manager) {
        this.manager = manager;
    }

    public void onAdClicked(MaxAd ad) {
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdClicked(InterstitialAdManager2.placement);
        }

    }

    public void onAdDisplayFailed(MaxAd maxAd, MaxError err) {
        // A display failure is logged and retried but, unlike a load failure, not reported to
        // adListener.
        Log.e(StringDecoder.decode(new byte[]{}, ""),StringDecoder.decode(new byte[]{}, "") + err.getAdLoadFailureInfo());
        manager.scheduleRetry();

    }

    public void onAdDisplayed(MaxAd maxAd) {
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdDisplayed(InterstitialAdManager2.placement);
        }

        this.manager.markShown();
        this.manager.resetRetry();

    }

    public void onAdHidden(MaxAd maxAd) {
        // The next ad is requested as soon as this one closes, so one is ready for the next show.
        this.manager.resetRetry();
        if (this.manager.interstitialAd !=null)
        this.manager.interstitialAd.loadAd();

        if (this.manager.adListener != null) {
            this.manager.adListener.onAdClosed(InterstitialAdManager2.placement);
        }
        // markShown runs on both display and close.
        this.manager.markShown();

    }

    public void onAdLoadFailed(String adUnitId, MaxError err) {
        Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + err.getAdLoadFailureInfo());
        if(this.manager.adListener!=null)
            this.manager.adListener.onAdLoadFailed(InterstitialAdManager2.placement);

        this.manager.scheduleRetry();

    }

    public void onAdLoaded(MaxAd maxAd) {
        if(this.manager.adListener!=null)
            this.manager.adListener.onAdLoaded(InterstitialAdManager2.placement);

        this.manager.resetRetry();
    }
}
