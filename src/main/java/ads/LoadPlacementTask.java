package ads;

import ads.reward.RewardAdManager;

class LoadPlacementTask implements Runnable {

	final String placement;

	LoadPlacementTask(String placement) {
		this.placement = placement;
	}

	@Override
	public void run() {
		RewardAdManager.getInstance().loadPlacement(placement);
	}
}
