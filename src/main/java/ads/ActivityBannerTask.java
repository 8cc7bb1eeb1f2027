/*
 * Runnable that holds an Activity and a position so AdManager2 can show a banner later.
 */
package ads;

import ad.mediation.AdManager2;
import android.app.Activity;

class ActivityBannerTask implements Runnable {

	final Activity activity;
	final int position;

	ActivityBannerTask(Activity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		AdManager2.getInstance().showBanner(activity, position);
	}
}
