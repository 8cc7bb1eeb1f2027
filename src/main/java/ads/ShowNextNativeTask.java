/*
 * Runnable that tells AdManager2 to show its next native ad when it runs.
 */
package ads;

import ad.mediation.AdManager2;

class ShowNextNativeTask implements Runnable {

	final String placement;

	ShowNextNativeTask(String placement) {
		this.placement = placement;
	}

	@Override
	public void run() {
		AdManager2.getInstance().showNextNative();
	}
}
