package ads.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

/**
 * On each paid impression, sends revenue to Adjust, passes the event to the wrapper's optional
 * revenue listener, and then reports it through AdRevenueReporter.
 */
class InterstitialRevenueListener implements MaxAdRevenueListener {
    final InterstitialAdWrapper wrapper;

    InterstitialRevenueListener(InterstitialAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // Adjust tracking runs before the caller's listener, so a throwing listener cannot block
        // it.
        AdRevenueReporter.trackAdRevenue(ad);
        if (wrapper.revenueListener != null) {
            wrapper.revenueListener.onAdRevenuePaid(ad);
        }
        AdRevenueReporter.reportAdEvent(util.StringDecoder.decode(new byte[]{}, ""), util.StringDecoder.decode(new byte[]{}, ""), ad);
    }
}
