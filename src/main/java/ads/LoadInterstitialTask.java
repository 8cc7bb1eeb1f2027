package ads;

import ad.mediation.AdManager2;

class LoadInterstitialTask implements Runnable {

	final String placement;

	LoadInterstitialTask(String placement) {
		this.placement = placement;
	}

	@Override
	public void run() {
		AdManager2.getInstance().showNextNative();
	}
}
