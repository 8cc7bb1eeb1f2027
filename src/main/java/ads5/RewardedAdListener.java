/*
 * Receives load, failure, reward and close events for a RewardedAd.
 */
package ads5;

public interface RewardedAdListener {
    void onAdLoaded(RewardedAd rewardedAd);

    void onAdFailed(RewardedAd ad);

    void onRewarded(RewardedAd rewardedAd);

    void onAdClosed(RewardedAd rewardedAd);
}
