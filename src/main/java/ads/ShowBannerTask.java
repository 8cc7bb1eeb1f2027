/*
 * Runnable that shows a banner at an integer position through RewardAdManager.
 */
package ads;

import ads.reward.RewardAdManager;

class ShowBannerTask implements Runnable {

	final int position;

	ShowBannerTask(int position) {
		this.position = position;
	}

	@Override
	public void run() {
		RewardAdManager.getInstance().showBanner(position);
	}
}
