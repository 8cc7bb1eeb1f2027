/*
 * Receives MaxAdView events for one BannerAd and passes each to the owner's mListener when one is
 * set. Clicks and displays are also reported through AdRevenueReporter.reportAdEvent with decoded
 * type and event strings. onAdLoaded also turns auto-refresh off for a banner with no parent and
 * back on for an attached banner whose refresh was stopped.
 */
package ads.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import util.StringDecoder;

class BannerEventListener implements MaxAdViewAdListener {
    final BannerAd outer;

    BannerEventListener(BannerAd bannerAd) {
        outer = bannerAd;
    }

    /**
     * The caller's listener runs before reporting, so an exception thrown by that listener skips
     * the report.
     */
    @Override
    public void onAdClicked(MaxAd ad) {
        if (outer.mListener != null) {
            outer.mListener.onAdClicked(ad);
        }

        // The type and event strings are decoded anew on every click rather than taken from
        // AdType.
        String adType = StringDecoder.decode(new byte[]{}, "");
        String event = StringDecoder.decode(new byte[]{}, "");

        AdRevenueReporter.reportAdEvent(adType, event, ad);
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        if (outer.mListener != null) {
            outer.mListener.onAdCollapsed(ad);
        }

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        if (outer.mListener != null) {
            outer.mListener.onAdDisplayFailed(ad, error);
        }

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if (outer.mListener != null) {
            outer.mListener.onAdDisplayed(ad);
        }


        String adType = StringDecoder.decode(new byte[]{}, "");
        String event = StringDecoder.decode(new byte[]{}, "");

        AdRevenueReporter.reportAdEvent(adType, event, ad);
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        if (outer.mListener != null) {
            outer.mListener.onAdExpanded(ad);
        }

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if (outer.mListener != null) {
            outer.mListener.onAdHidden(ad);
        }

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        if (outer.mListener != null) {
            outer.mListener.onAdLoadFailed(adUnitId, error);
        }

    }

    /**
     * Example: a banner loaded before addToLayout has no parent, so refresh is stopped. After the
     * view is added, the next successful loadAd finds a parent with autoRefreshEnabled false, so
     * refresh starts again.
     */
    @Override
    public void onAdLoaded(MaxAd ad) {
        if (!outer.isVisible()) {
            outer.stopAutoRefresh();
        } else if (!outer.autoRefreshEnabled) {
            outer.startAutoRefresh();
        }
        if (outer.mListener != null) {
            outer.mListener.onAdLoaded(ad);
        }

    }
}
