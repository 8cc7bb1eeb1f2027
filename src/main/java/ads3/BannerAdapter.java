/*
 * Forwards MAX banner view events to a BannerManager's AdListener, always with an empty placement
 * string, and ignores expand, collapse and display-failure events. A load failure also sets
 * needsReload on that manager and logs the SDK's failure info.
 */
package ads3;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import pa.StringDecoder;

class BannerAdapter implements MaxAdViewAdListener {
    final BannerManager outer;

    BannerAdapter(BannerManager outer) {
        this.outer = outer;
    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {}

    @Override
    public void onAdCollapsed(MaxAd maxAd) {}

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // Each forward is guarded because the listener may not have been set.
        if (outer.adListener != null) {
            outer.adListener.onAdLoaded("");
        }
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        if (outer.adListener != null) {
            outer.adListener.onAdDisplayed("");
        }
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        if (outer.adListener != null) {
            outer.adListener.onAdClosed("");
        }
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        if (outer.adListener != null) {
            outer.adListener.onAdClicked("");
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // Set before the listener is notified, so a listener reacting to the failure already sees
        // the flag.
        outer.needsReload = true;
        Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());

        if (outer.adListener != null) {
            outer.adListener.onAdLoadFailed("");
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {}
}
