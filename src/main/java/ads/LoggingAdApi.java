/*
 * Fallback AdApi that does no ad work: each method only writes an error-level log line, and some
 * append their argument to the message. Every boolean method returns true, so under AdManager
 * every setter counts as accepted and every query reports ready or available. As a result, no
 * value is kept as pending while this class is the delegate.
 */
package ads;

import android.util.Log;

import com.unity3d.sdk.core.OrderInfo;
import com.unity3d.sdk.core.OrderRecord;
import com.unity3d.sdk.core.ProductInfo;
import java.util.List;
import util.StringDecoder;

public class LoggingAdApi implements AdApi {
	/**
	 * Shared by all methods and set once when the class loads.
	 */
	private static String TAG = StringDecoder.decode(new byte[]{}, "");
	@Override
	public boolean canShowInterstitial(String s) {
		Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
		// True lets callers proceed as if an interstitial could be shown, although
		// loadInterstitial here only logs.
		return true;
	}

	@Override
	public boolean setRewardList(List<OrderInfo> rql) {
		Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
		// Accepting here keeps AdManager from storing the list for replay.
		return true;
	}

	@Override
	public void destroyPlacement(String s) {
		// The argument is concatenated into the message, so a null shows up as the text null.
		Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + s);
	}

	@Override
	public boolean setUserTag(String s) {
		Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
		return true;
	}

	@Override
	public boolean isRewardedVideoReady(String s) {
		Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
		return true;
	}

	@Override
	public boolean setCustomData(String s) {
		Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
		return true;
	}

	@Override
	public boolean setAppKey(String key) {
		Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
		return true;
	}

	@Override
	public boolean setGameId(String gameId) {
		// Appending the id makes the log show which value AdManager forwarded, including the
		// channel id chosen in replayPending.
		Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + gameId);
		return true;
	}

	/**
	 * The only method that writes no log line; it just grants the check.
	 */
	@Override
	public boolean checkPermission(String s) {
		return true;
	}

	@Override
	public void loadBanner(String s) {
		Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + s);
	}

	@Override
	public boolean setPlacements(List<ProductInfo> pi) {
		Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
		return true;
	}

	@Override
	public void pauseAds(String s) {
		Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
	}

	@Override
	public void resumeAds(String s) {
		Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + s);
	}

	@Override
	public void cancelLoad(String s) {
		Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
	}

	@Override
	public boolean hasInterstitial(String s) {
		Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
		return true;
	}

	@Override
	public void showBanner(String s) {
		// Only logs, and the argument is not used here, unlike hideBanner, which appends it.
		Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
	}

	@Override
	public void hideBanner(String s) {
		Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + s);
	}

	@Override
	public void loadInterstitial(String s) {
		Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
	}

	@Override
	public void trackImpression(String s) {
		Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + s);
	}

	@Override
	public boolean isInitialized(String s) {
		Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
		return true;
	}

	@Override
	public boolean isNetworkAvailable(String s) {
		Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
		return true;
	}

	@Override
	public boolean setAdSlot(String adSlot) {
		Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
		return true;
	}

	@Override
	public boolean setAdUnit(String adUnit) {
		Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
		return true;
	}

	@Override
	public void refreshAds() {
		// Reached from replayPending through AdManager; here it only logs.
		Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
	}

	@Override
	public void onInterstitialAdClicked(String s) {
		Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + s);
	}

	@Override
	public void onRewardedVideoAdClosed(String s) {
		Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + s);
	}

	@Override
	public boolean isVideoCached(String s) {
		Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
		return true;
	}

	@Override
	public boolean setCampaign(String campaign) {
		Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
		return true;
	}

	@Override
	public boolean setBanners(List<ProductInfo> pi) {
		Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
		return true;
	}

	@Override
	public boolean setConsent(boolean consent) {
		// The boolean is appended to the message as true or false.
		Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + consent);
		return true;
	}

	@Override
	public boolean setOffers(List<OrderRecord> orderRecords) {
		Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
		// As with every setter here, the list is never read, so an empty or null list is accepted
		// the same way.
		return true;
	}
}
