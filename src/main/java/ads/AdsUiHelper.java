/*
 * Static entry points that hand ad display work for an Activity to AppState's handler as posted
 * tasks. The showing therefore runs later, on that handler's thread, rather than inside the
 * caller.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.unity3d.sdk.core.AppState;
import ads.reward.RewardAdManager;
import util.StringDecoder;

public class AdsUiHelper {
	static String TAG = StringDecoder.decode(new byte[]{}, "");
	public static void showBannerAt(Activity a, int position) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		AppState.getHandler().post(new ActivityBannerTask(a, position));
	}
	public static void showInterstitial(Activity a, String placementName) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		AppState.getHandler().post(new ActivityInterstitialTask(a, placementName));
	}

	public static boolean showRewardedVideo(Activity a, String placementName) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		// Preparing comes before the check; the task is posted and true returned only if a
		// rewarded video is then available, otherwise nothing is posted.
		RewardAdManager.getInstance().prepareRewardedVideo(placementName);
		if(RewardAdManager.getInstance().hasRewardedVideo(placementName)) {
			AppState.getHandler().post(new ActivityRewardedVideoTask(a, placementName));
			return true;
		}
		return false;
	}

	public static void showOfferWall(Activity a, String placementName) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		AppState.getHandler().post(new ActivityOfferWallTask(a, placementName));
	}
}
