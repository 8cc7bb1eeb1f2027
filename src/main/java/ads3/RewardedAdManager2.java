/*
 * Holds one process-wide rewarded ad obtained from RewardedAdCache for the unit id and activity,
 * and shows it when ready. Loading goes through init or setUnitIdAndLoad, and any exception raised
 * while loading is caught and printed. hasRewardedVideo reports readiness and, if more than 45 s
 * have passed since shownAtMillis without the ad becoming ready, starts one reload. scheduleRetry
 * and resetRetry use the same capped exponential backoff as the interstitial manager, reposting
 * RewardedRetryTask.
 */
package ads3;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import ads.applovin.RewardedAdCache;
import app.ads2.AppContextHolder;
import pa.StringDecoder;

public class RewardedAdManager2 {

    private static String TAG = "";

    /**
     * Display time in milliseconds; this class only clears it, and 0 disables the reload check.
     */
    long shownAtMillis = 0;

    AdListener adListener = null;

    static {
        TAG =  StringDecoder.decode(new byte[]{},"");
    }
    private static final RewardedAdManager2 INSTANCE = new RewardedAdManager2();
    RewardedAdCache rewardedAd;

    private RewardedAdManager2() {
    }

    private void loadAd(Activity activity) {
        // Exceptions from the cache, listener setup or load are printed and swallowed, so callers
        // never see them.
        try {
            if (TextUtils.isEmpty(this.unitId)) {
                Log.e(TAG,StringDecoder.decode(new byte[]{}, ""));
                return;
            }
            if (TextUtils.equals(this.unitId,StringDecoder.decode(new byte[]{}, ""))) {
                Log.e(TAG,StringDecoder.decode(new byte[]{}, ""));
                return;
            }
            if(activity == null || activity.isFinishing()){
                Log.e(TAG,StringDecoder.decode(new byte[]{}, ""));
                return;
            }

            // Replaces the field with whatever the cache returns for this unit id and activity.
            this.rewardedAd = RewardedAdCache.getInstance(this.unitId,activity);

            this.rewardedAd.setListener(new RewardedListenerAdapter(this));

            this.rewardedAd.loadAd();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void resetRetry() {
        this.retryCount = 0;
    }

    /**
     * Example: with retryCount at 3 the delay is 2^3 * 1000 = 8000 ms; counts above 9 are held at
     * 9.
     */
    final void scheduleRetry() {
        if (retryCount > 9) {
            retryCount = 9;
        }

        final int exponentialDelay = (int) Math.pow(2.0,retryCount);

        final int retryStepMillis = 1000;

        AppContextHolder.getHandler().postDelayed(retryTask,exponentialDelay * retryStepMillis);
        retryCount++;
    }

    private final Runnable retryTask = new RewardedRetryTask(this);

    private int retryCount = 0;

    public static RewardedAdManager2 getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, String placement) {

        if(hasRewardedVideo(placement)){

            // Writes the static field, so the most recent placement is shared process-wide.
            this.placement = placement;

            rewardedAd.showAdForPlacement(activity,placement);
        }
    }
    public static String placement = "";

    private String unitId = "";

    /**
     * Example: shownAtMillis 100000 and the current time 150000 give 50000 > 45000, so the
     * timestamp is cleared and one reload starts; later calls return false without reloading until
     * shownAtMillis is set again.
     */
    public boolean hasRewardedVideo(String placement) {
        // The placement argument is not consulted.
        if (this.rewardedAd == null) {
            return false;
        }else{
            if(this.rewardedAd.isReady()){
                return true;
            }else{

                // Reload if the last shown ad has been gone for too long without becoming ready
                if(shownAtMillis > 0){
                    if ( (System.currentTimeMillis() - shownAtMillis) > 45000 ) {
                        shownAtMillis = 0;
                        rewardedAd.loadAd();
                    }
                }
                return false;
            }
        }
    }

    public RewardedAdManager2 init(Activity activity) {
        this.loadAd(activity);
        return this;
    }

    /**
     * Loads synchronously with AppContextHolder's activity after storing a new, non-empty id.
     */
    public RewardedAdManager2 setUnitIdAndLoad(String unitId) {
        if (TextUtils.isEmpty(unitId)) {

            Log.v(TAG,StringDecoder.decode(new byte[]{}, ""));
            return this;
        }
        if (TextUtils.equals(unitId,this.unitId)) {

            Log.v(TAG,StringDecoder.decode(new byte[]{}, ""));
            return this;
        }
        this.unitId = unitId;

        Log.v(TAG,StringDecoder.decode(new byte[]{}, ""));

        this.loadAd(AppContextHolder.getActivity());

        return this;
    }

    public RewardedAdManager2 setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    public RewardedAdManager2 setAdListener(AdListener adListener){
        this.adListener = adListener;
        return this;
    }
}
