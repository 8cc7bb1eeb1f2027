/*
 * Runnable that shows an interstitial for a placement through RewardAdManager, which uses the
 * current Activity.
 */
package ads;

import ads.reward.RewardAdManager;

class InterstitialShowTask implements Runnable {

	final String placement;

	InterstitialShowTask(String placement) {
		this.placement = placement;
	}

	@Override
	public void run() {
		RewardAdManager.getInstance().showInterstitial(placement);
	}
}
