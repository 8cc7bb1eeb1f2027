/*
 * Runnable that attaches the offer wall to the Activity's root content view and then requests the
 * given placement with loading set to true.
 */
package ads;

import android.app.Activity;
import android.view.ViewGroup;
import offerwall.OfferWallManager;

class ActivityOfferWallTask implements Runnable {

	final Activity activity;
	final String placement;

	ActivityOfferWallTask(Activity activity, String placement) {
		this.activity = activity;
		this.placement = placement;
	}

	@Override
	public void run() {
		// android.R.id.content is the container that holds the Activity's layout, and it is cast
		// to ViewGroup for showInView.
		OfferWallManager.getInstance().showInView(activity, (ViewGroup) activity.findViewById(android.R.id.content));
		OfferWallManager.getInstance().requestPlacement(placement, true);
	}
}
