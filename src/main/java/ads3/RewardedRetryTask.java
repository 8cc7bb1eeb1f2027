/*
 * Runnable that reloads the manager's rewarded ad when it runs, and skips this when none exists.
 */
package ads3;

class RewardedRetryTask implements Runnable {
	final RewardedAdManager2 manager;
	RewardedRetryTask(RewardedAdManager2 manager) {
		this.manager = manager;
	}
	
    @Override
    public void run() {
        if (null != manager.rewardedAd) manager.rewardedAd.loadAd();
    }
}
