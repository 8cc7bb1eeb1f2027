/*
 * Owns the rewarded ad object taken from `RewardedAdCache` and reloads it with the same doubling
 * backoff. `init` or a changed unit id calls `loadAd`, which attaches a `RewardedAdapter`. The
 * adapter can reach the package-level fields for revenue, network name, show time and the
 * listener. `hasRewardedVideo` both checks readiness and, after a 45-second gap, forces a reload.
 * `show` stores the placement in a static field before showing.
 */
package ads3;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import ads.applovin.RewardedAdCache;
import app.ads2.AppContextHolder;
import strings.StringDecoder;

public class RewardedAdManager {

	private static String TAG = StringDecoder.decode(new byte[] {}, "");

	private static final RewardedAdManager INSTANCE = new RewardedAdManager();

	public static String placement = "";

	RewardedAdCache rewardedAd;
	double revenue = 0;
	String networkName = null;
	private String unitId = "";
	private int retryCount = 0;
	long shownAtMillis = 0;
	AdListener adListener = null;
	
    private RewardedAdManager() {}
    private final Runnable retryRunnable = new RewardedRetryRunnable(this);

	private void loadAd(Activity activity) {
		// Any exception thrown while getting or loading the ad is printed and swallowed, so `init`
		// and `updateUnitId` still return normally.
		try {
			if (TextUtils.isEmpty(unitId)) {
				Log.e(TAG,
						StringDecoder.decode(new byte[] {}, ""));
				return;
			} else if (TextUtils.equals(unitId, StringDecoder.decode(new byte[] {}, ""))) {
				Log.e(TAG, StringDecoder.decode(new byte[] {}, ""));
				return;
			} else if (activity == null || activity.isFinishing()) {
				// 當 Activity 為空或正在結束時，不進行廣告加載
				Log.e(TAG, StringDecoder.decode(new byte[] {}, ""));
				return;
			}
			
			// A fresh `RewardedAdapter` is attached on each load, even though the ad object comes
			// from the cache.
			rewardedAd = RewardedAdCache.getInstance(unitId, activity);
			rewardedAd.setListener(new RewardedAdapter(this));
			rewardedAd.loadAd();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    final void resetRetry() {
    	retryCount = 0;
    }
    
    final void scheduleRetry() {
        // The delay is 1000 ms × 2^retryCount with the count capped at 9, for example 0 → 1 s, 4 →
        // 16 s and at most 512 s.
        if (retryCount > 9) retryCount = 9;
        int delay = (int) Math.pow(2, retryCount) * 1000;

        AppContextHolder.getHandler().postDelayed(retryRunnable, delay);
        retryCount++;
    }

	public static RewardedAdManager getInstance() {
		return INSTANCE;
	}
	
	public String getNetworkName() {
		return networkName;
	}
	
	public double getRevenue() {
		// The stored revenue is scaled by 1000, so 0.0025 is returned as 2.5.
		return revenue * 1e3d;
	}
	
	public void show(Activity activity, String placement) {
		if (hasRewardedVideo(placement)) {
			RewardedAdManager.placement = placement;
			rewardedAd.showAdForPlacement(activity, placement);
		}
	}

	public boolean hasRewardedVideo(String placement) {
		if (null == rewardedAd) return false;
		if (rewardedAd.isReady()) return true;
		// 準備完了していない場合で、最後のロードから45秒を超えた場合は再ロードする
		if (shownAtMillis > 0 && System.currentTimeMillis() - shownAtMillis > 45000) {
			shownAtMillis = 0;
			rewardedAd.loadAd();
		}
		return false;
	}
	
	public RewardedAdManager init(Activity activity) {
		loadAd(activity);
		return this;
	}
	
	public RewardedAdManager updateUnitId(String unitId) {
		if (TextUtils.isEmpty(unitId)) {
			Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
			return this;
		} else if (TextUtils.equals(unitId, this.unitId)) {
			Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
			return this;
		}
		this.unitId = unitId;
		Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
		// If the holder's activity is null or finishing, the new id is stored but nothing loads
		// until `init`.
		loadAd(AppContextHolder.getActivity());
		return this;
	}

	public RewardedAdManager setUnitId(String unitId) {
		this.unitId = unitId;
		return this;
	}
	
	public RewardedAdManager setAdListener(AdListener adListener) {
		this.adListener = adListener;
		return this;
	}
}
