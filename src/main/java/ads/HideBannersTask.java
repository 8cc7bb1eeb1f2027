/*
 * Runnable that hides every banner shown through AdManager2 when it is executed.
 */
package ads;

import ad.mediation.AdManager2;

class HideBannersTask implements Runnable {

	final String placement;

	HideBannersTask(String placement) {
		this.placement = placement;
	}

	@Override
	public void run() {
		AdManager2.getInstance().hideBanners();
	}
}
