/*
 * Receives MAX lifecycle callbacks for one InterstitialAdWrapper. Each callback is first passed to
 * the wrapper's optional mListener, and click, display and hide events are then reported through
 * AdRevenueReporter.
 */
package ads.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

class InterstitialAdListener implements MaxAdListener {
    /**
     * The wrapper is read on every callback, so a listener set on it after construction still
     * receives later events.
     */
    final InterstitialAdWrapper wrapper;

    InterstitialAdListener(InterstitialAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        if (wrapper.mListener != null) {
            wrapper.mListener.onAdClicked(ad);
        }
        // Reporting runs after the caller's listener, so an exception thrown by that listener
        // skips the report.
        AdRevenueReporter.reportAdEvent(util.StringDecoder.decode(new byte[]{}, ""), util.StringDecoder.decode(new byte[]{}, ""), ad);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Display and load failures, and successful loads, are only forwarded and never reported.
        if (wrapper.mListener != null) {
            wrapper.mListener.onAdDisplayFailed(ad, error);
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if (wrapper.mListener != null) {
            wrapper.mListener.onAdDisplayed(ad);
        }
        AdRevenueReporter.reportAdEvent(util.StringDecoder.decode(new byte[]{}, ""), util.StringDecoder.decode(new byte[]{}, ""), ad);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if (wrapper.mListener != null) {
            wrapper.mListener.onAdHidden(ad);
        }
        AdRevenueReporter.reportAdEvent(util.StringDecoder.decode(new byte[]{}, ""), util.StringDecoder.decode(new byte[]{}, ""), ad);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        if (wrapper.mListener != null) {
            wrapper.mListener.onAdLoadFailed(adUnitId, error);
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        if (wrapper.mListener != null) {
            wrapper.mListener.onAdLoaded(ad);
        }
    }
}
