package ads;

import ad.mediation.AdManager2;
import android.app.Activity;

class ActivityIntTask implements Runnable {

	final Activity activity;
	final int position;

	ActivityIntTask(Activity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		AdManager2.getInstance().showBanner(activity, position);
	}
}
