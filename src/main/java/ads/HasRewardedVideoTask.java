/*
 * Runnable that runs RewardAdManager's rewarded-video check for one placement when it is executed.
 */
package ads;

import ads.reward.RewardAdManager;

class HasRewardedVideoTask implements Runnable {

	final String placement;

	HasRewardedVideoTask(String placement) {
		this.placement = placement;
	}

	@Override
	public void run() {
		RewardAdManager.getInstance().hasRewardedVideo(placement);
	}
}
