/*
 * Runnable that shows an overlay unit in the current Activity at x, y with the given width and
 * height.
 */
package ads;

import ads.overlay.AdManager;

class ShowUnitTask implements Runnable {

	final String unitId;
	final int x;
	final int y;
	final int width;
	final int height;

	ShowUnitTask(String unitId, int x, int y, int width, int height) {
		this.unitId = unitId;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	@Override
	public void run() {
		// showOverlayAt takes the size before the position, so width and height come before x and
		// y here.
		AdManager.getInstance().showOverlayAt(AdSdkManager.getInstance().getActivity(), unitId, width, height, x, y);
	}
}
