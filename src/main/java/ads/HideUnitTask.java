/*
 * Runnable that hides one overlay unit, by its id, through ads.overlay.AdManager.
 */
package ads;

import ads.overlay.AdManager;

class HideUnitTask implements Runnable {

	final String unitId;

	HideUnitTask(String unitId) {
		this.unitId = unitId;
	}

	@Override
	public void run() {
		AdManager.getInstance().hideUnit(unitId);
	}
}
