package ads;

import ads.overlay.AdManager;

class LoadBannerTask implements Runnable {

	final String unitId;

	LoadBannerTask(String unitId) {
		this.unitId = unitId;
	}

	@Override
	public void run() {
		AdManager.getInstance().hideUnit(unitId);
	}
}
