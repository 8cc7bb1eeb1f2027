/*
 * MaxAdListener for AppOpenAdManager. Display and hide toggle the static
 * AppOpenAdManager.isShowingAd, and display and click are reported to AdRevenueReporter. Those
 * events are forwarded with an empty placement to the manager's adListener when it is set. A hide
 * or a display failure calls fetchAd, and load success or failure is only logged with Log.v.
 */
package ads3;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import ads.applovin.AdRevenueReporter;
import pa.StringDecoder;

class AppOpenListenerAdapter implements MaxAdListener {
    final AppOpenAdManager manager;

    AppOpenListenerAdapter(AppOpenAdManager manager) {
        this.manager = manager;
    }

    public void onAdClicked(MaxAd ad) {
        AdRevenueReporter.reportAdEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), ad);
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdClicked("");
        }
    }

    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getCode() + StringDecoder.decode(new byte[]{}, "") + error.getMessage());
        // isShowingAd stays as it was, and adListener hears nothing about the failure.
        this.manager.fetchAd();
    }

    public void onAdDisplayed(MaxAd ad) {
        AppOpenAdManager.isShowingAd = true;
        AdRevenueReporter.reportAdEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), ad);
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdDisplayed("");
        }

    }

    public void onAdHidden(MaxAd ad) {
        AppOpenAdManager.isShowingAd = false;
        // fetchAd runs after the flag is cleared and before the listener hears onAdClosed.
        this.manager.fetchAd();
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdClosed("");
        }

    }

    public void onAdLoadFailed(String adUnitId, MaxError error) {

        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getCode() + StringDecoder.decode(new byte[]{}, "") + error.getMessage());
    }
    public void onAdLoaded(MaxAd ad) {

        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }
}
