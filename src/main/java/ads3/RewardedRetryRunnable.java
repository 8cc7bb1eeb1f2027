/*
 * When a delayed retry fires, reloads the manager's current rewarded ad, or does nothing if none
 * has been created yet.
 */
package ads3;

class RewardedRetryRunnable implements Runnable {
	final RewardedAdManager manager;
	RewardedRetryRunnable(RewardedAdManager manager) {
		this.manager = manager;
	}
	
    @Override
    public void run() {
        if (null != manager.rewardedAd) manager.rewardedAd.loadAd();
    }
}
