package ads;

import ad.mediation.AdManager2;

class PreloadAdTask implements Runnable {

	final String placement;

	PreloadAdTask(String placement) {
		this.placement = placement;
	}

	@Override
	public void run() {
		AdManager2.getInstance().hideBanners();
	}
}
