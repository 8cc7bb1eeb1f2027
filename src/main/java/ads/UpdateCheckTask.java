package ads;

import ad.mediation.AdManager;

class UpdateCheckTask implements Runnable {



	UpdateCheckTask() {

	}

	@Override
	public void run() {
		AdManager.getInstance().clearCache();
	}
}
