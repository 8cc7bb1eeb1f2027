/*
 * Receives load, failure, show and close events for a ScheduledAd.
 */
package ads5;

public interface ScheduledAdListener {
    void onAdLoaded(ScheduledAd scheduledAd);

    void onAdFailed(ScheduledAd scheduledAd);

    void onAdShown(ScheduledAd scheduledAd);

    void onAdClosed(ScheduledAd scheduledAd);
}
