/*
 * Owns the single interstitial wrapper and reloads it with exponential backoff. `init` or a
 * changed unit id calls `loadAd`, which builds a new wrapper with an `InterstitialAdListener`.
 * That listener reports back through `resetRetry`, `scheduleRetry` and `recordShowTime`. Retries
 * go through the shared app handler, which later runs `InterstitialRetryRunnable` to reload
 * whichever wrapper is current at that time. `show` stores the placement in a static field before
 * showing, so the callbacks can report it.
 */
package ads3;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.Date;

import ads.applovin.InterstitialAdWrapper;
import app.ads2.AppContextHolder;
import strings.StringDecoder;

public class InterstitialAdManager {
	
    private static String TAG = StringDecoder.decode(new byte[] {}, "");
    
    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();
		
    InterstitialAdWrapper interstitialAd;
    private long lastShownTime = 0;
    AdListener adListener = null;
    private String unitId = "";
    private int retryCount = 0;

    public static String placement = "";
    private InterstitialAdManager() {}
	
    /**
     * One runnable instance is posted for every retry and holds the manager rather than a
     * particular wrapper.
     */
    private final Runnable retryRunnable = new InterstitialRetryRunnable(this);
	
    private void loadAd(Activity activity) {
        if (TextUtils.isEmpty(unitId)) {
            Log.e(TAG, StringDecoder.decode(new byte[] {}, ""));
            return;
        } else if (TextUtils.equals(unitId, StringDecoder.decode(new byte[] {}, ""))) {
            Log.e(TAG, StringDecoder.decode(new byte[] {}, ""));
            return;
        } else if (activity == null || activity.isFinishing()) {
            // 當 Activity 為空或正在結束時，不進行廣告加載
            Log.e(TAG, StringDecoder.decode(new byte[] {}, ""));
            return;
        }
        
        // Each successful call replaces the wrapper and attaches a fresh listener; the old wrapper
        // is no longer referenced here.
        interstitialAd = new InterstitialAdWrapper(unitId, activity);
        interstitialAd.setListener(new InterstitialAdListener(this));
        interstitialAd.loadAd();
    }
    
    final void resetRetry() {
    	retryCount = 0;
    }
    
    final void scheduleRetry() {
        // Capping the count at 9 limits the delay to 2^9 × 1000 = 512000 ms. The steps run 0 →
        // 1000 ms, 1 → 2000 ms, 3 → 8000 ms, and so on; once past the cap every call resets the
        // count to 9, so the delay stays at 512 s.
        if (retryCount > 9) retryCount = 9;
        int delay = (int) Math.pow(2, retryCount) * 1000;

        AppContextHolder.getHandler().postDelayed(retryRunnable, delay);
        retryCount++;
    }

    public static InterstitialAdManager getInstance() {
        return INSTANCE;
    }
    
    public long getLastShownTime() {
    	return lastShownTime;
    }

    public void recordShowTime() {
        lastShownTime = new Date().getTime();
    }
	
    /**
     * The placement argument does not affect the result; readiness depends only on the wrapper.
     */
    public boolean isReady(String placement) {
    	if (null == interstitialAd) return false;
    	return interstitialAd.isReady();
    }
	
    public void show(Activity activity, String placement) {
        if (isReady(placement)) {
            // The placement is stored before showing, so callbacks fired during the show report
            // this placement.
            InterstitialAdManager.placement = placement;
            interstitialAd.showAdFromActivity(activity, placement);
        }
    }
	
    public InterstitialAdManager init(Activity activity) {
        loadAd(activity);
        return this;
    }
	
    public InterstitialAdManager updateUnitId(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
            return this;
        } else if (TextUtils.equals(unitId, this.unitId)) {
            Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
            return this;
        }
        this.unitId = unitId;
        Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
        // The new id is loaded at once against the activity held by `AppContextHolder`; if that is
        // null or finishing, `loadAd` only logs and nothing is loaded.
        loadAd(AppContextHolder.getActivity());
        return this;
    }
	
    public InterstitialAdManager setUnitId(String unitId) {
        // This changes the id without loading; the next `init` uses it.
        this.unitId = unitId;
        return this;
    }

    public InterstitialAdManager setAdListener(AdListener adListener) {
        this.adListener = adListener;
        return this;
    }
}
