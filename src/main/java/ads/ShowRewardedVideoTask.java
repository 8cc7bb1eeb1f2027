/*
 * Runnable that asks RewardAdManager to show a rewarded video for the placement fixed at
 * construction.
 */
package ads;

import ads.reward.RewardAdManager;

class ShowRewardedVideoTask implements Runnable {

	final String placement;

	ShowRewardedVideoTask(String placement) {
		this.placement = placement;
	}

	@Override
	public void run() {
		RewardAdManager.getInstance().showRewardedVideo(placement);
	}
}
