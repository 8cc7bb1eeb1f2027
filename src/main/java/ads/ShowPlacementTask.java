/*
 * Runnable that shows the rewarded video for a placement through RewardAdManager.showPlacement.
 */
package ads;

import ads.reward.RewardAdManager;

class ShowPlacementTask implements Runnable {

	final String placement;

	ShowPlacementTask(String placement) {
		this.placement = placement;
	}

	@Override
	public void run() {
		RewardAdManager.getInstance().showPlacement(placement);
	}
}
