package ads;

import ads.reward.RewardAdManager;

class PlacementTask implements Runnable {

	final String placement;

	PlacementTask(String placement) {
		this.placement = placement;
	}

	@Override
	public void run() {
		RewardAdManager.getInstance().loadPlacement(placement);
	}
}
