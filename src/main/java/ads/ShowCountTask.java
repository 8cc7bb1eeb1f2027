package ads;

import ads.reward.RewardAdManager;

class ShowCountTask implements Runnable {

	final int position;

	ShowCountTask(int position) {
		this.position = position;
	}

	@Override
	public void run() {
		RewardAdManager.getInstance().showBanner(position);
	}
}
