/*
 * Handles paid-revenue callbacks for one BannerAd. Each payment is tracked with
 * AdRevenueReporter.trackAdRevenue, then passed to the owner's revenueListener if one is set, then
 * reported as an event with decoded type and event strings.
 */
package ads.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import util.StringDecoder;

class BannerRevenueListener implements MaxAdRevenueListener {
    final BannerAd outer;

    BannerRevenueListener(BannerAd bannerAd) {
        outer = bannerAd;
    }
    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // Tracking runs first, so it still happens if the caller's listener throws.
        AdRevenueReporter.trackAdRevenue(ad);
        if (outer.revenueListener != null) {
            outer.revenueListener.onAdRevenuePaid(ad);
        }

        String adType = StringDecoder.decode(new byte[]{}, "");
        String event = StringDecoder.decode(new byte[]{}, "");

        AdRevenueReporter.reportAdEvent(adType, event, ad);
    }
}
