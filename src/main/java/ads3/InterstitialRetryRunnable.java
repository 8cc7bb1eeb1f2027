package ads3;

class InterstitialRetryRunnable implements Runnable {
	final RewardedAdManager2 manager;
	InterstitialRetryRunnable(RewardedAdManager2 manager) {
		this.manager = manager;
	}
	
    @Override
    public void run() {
        if (null != manager.rewardedAd) manager.rewardedAd.loadAd();
    }
}
