/*
 * Runnable that holds an Activity and a placement so AdManager2 can show a rewarded video when it
 * runs.
 */
package ads;

import ad.mediation.AdManager2;
import android.app.Activity;

class ActivityRewardedVideoTask implements Runnable {

	final Activity activity;
	final String placement;

	ActivityRewardedVideoTask(Activity activity, String placement) {
		this.activity = activity;
		this.placement = placement;
	}

	@Override
	public void run() {
		AdManager2.getInstance().showRewardedVideo(activity, placement);
	}
}
