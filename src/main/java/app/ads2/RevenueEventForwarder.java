/*
 * Each time the reward callback fires, passes the event string unchanged first to AnalyticsTracker
 * and then to RevenueTracker's JSON handler.
 */
package app.ads2;

import ads3.AdRewardCallback;
import analytics2.AnalyticsTracker;
import tracking.revenue.RevenueTracker;

/**
 * Hands the ad-revenue JSON from {@link AdSdkManager#forwardEvent} to the two revenue trackers.
 */
class RevenueEventForwarder implements AdRewardCallback {
    @Override
    public void onRewardGranted(String event) {
        AnalyticsTracker.getInstance().trackEvent(event);
        RevenueTracker.getInstance().trackJsonEvent(event);
    }
}
