/*
 * Drives AdManager2's paused field from rewarded-ad callbacks: a load or a reward clears it and
 * refreshes native ads, a failure sets it, and a close leaves it unchanged.
 */
package ad.mediation;

import ads5.RewardedAd;
import ads5.RewardedAdListener;

class BannerStateListener implements RewardedAdListener {
    final AdManager2 manager;

    BannerStateListener(AdManager2 adManager2) {
        this.manager = adManager2;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        manager.paused = false;
        manager.refreshNativeAds();
    }

    @Override
    public void onAdClosed(RewardedAd rewardedAd) {

    }

    @Override
    public void onAdFailed(RewardedAd rewardedAd) {
        manager.paused = true;
    }

    @Override
    public void onRewarded(RewardedAd rewardedAd) {
        manager.paused = false;
        manager.refreshNativeAds();
    }
}
