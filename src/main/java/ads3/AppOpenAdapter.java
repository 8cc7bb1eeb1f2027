/*
 * MaxAdListener for the AppLovin app-open ads of AppOpenAdManagerCompat. It keeps the static
 * isShowingAd flag in step with display and hide. Display and click are reported through
 * AdRevenueReporter and forwarded, with an empty placement, to the outer manager's adListener when
 * one is set. Load results are only logged with Log.v, while a hide or a display failure calls
 * fetchAd again.
 */
package ads3;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import ads.applovin.AdRevenueReporter;
import pa.StringDecoder;

class AppOpenAdapter implements MaxAdListener {
    final AppOpenAdManagerCompat outer;

    AppOpenAdapter(AppOpenAdManagerCompat outer) {
        this.outer = outer;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getCode() + StringDecoder.decode(new byte[]{}, "") + error.getMessage());
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        // Set before reporting and forwarding, so anything reached from the listener already sees
        // an ad on screen.
        AppOpenAdManagerCompat.isShowingAd = true;
        AdRevenueReporter.reportAdEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), maxAd);
        if (outer.adListener != null) {
            outer.adListener.onAdDisplayed("");
        }
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // Cleared before fetchAd, so the next fetch starts with no ad marked as showing.
        AppOpenAdManagerCompat.isShowingAd = false;

        // Preload the next ad once the current one has been closed
        outer.fetchAd();

        if (outer.adListener != null) {
            outer.adListener.onAdClosed("");
        }
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        AdRevenueReporter.reportAdEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), maxAd);
        if (outer.adListener != null) {
            outer.adListener.onAdClicked("");
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getCode() + StringDecoder.decode(new byte[]{}, "") + error.getMessage());

        // A failed display neither touches isShowingAd nor notifies adListener; it only logs and
        // fetches again.
        outer.fetchAd();
    }
}
