/*
 * Runnable that clears the ad.mediation AdManager cache when it is executed.
 */
package ads;

import ad.mediation.AdManager;

class ClearCacheTask implements Runnable {



	ClearCacheTask() {

	}

	@Override
	public void run() {
		AdManager.getInstance().clearCache();
	}
}
