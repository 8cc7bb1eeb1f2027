/*
 * Holds one process-wide interstitial wrapper, creating and loading a new one whenever loadAd's
 * checks pass, and shows it only when it reports ready. setUnitIdAndLoad loads immediately with
 * the holder's current activity, while init loads with a given activity. scheduleRetry and
 * resetRetry form an exponential backoff that reposts InterstitialRetryTask on the shared handler,
 * for other classes in the package to call. markShown and getLastShownTime record and expose the
 * time of the last show.
 */
package ads3;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.Date;

import ads.applovin.InterstitialAdWrapper;
import app.ads2.AppContextHolder;
import pa.StringDecoder;

public class InterstitialAdManager2 {
    private static String TAG = "";

    static {
        TAG =  StringDecoder.decode(new byte[]{}, "");
    }
    private static final InterstitialAdManager2 INSTANCE = new InterstitialAdManager2();

    InterstitialAdWrapper interstitialAd;
    /**
     * Wall-clock milliseconds of the last markShown call; 0 until then.
     */
    private long lastShownMillis = 0L;
    AdListener adListener = null;
    private String unitId = "";

    private InterstitialAdManager2() {
    }

    /**
     * Each call that passes the checks replaces the wrapper with a new one and attaches a fresh
     * listener.
     */
    private void loadAd(Activity activity){
        if (TextUtils.isEmpty(unitId)) {
            Log.e(TAG,StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        if (TextUtils.equals(unitId,StringDecoder.decode(new byte[]{}, ""))) {
            Log.e(TAG,StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        if(activity == null || activity.isFinishing()){
            Log.e(TAG,StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        interstitialAd = new InterstitialAdWrapper(unitId,activity);
        interstitialAd.setListener(new InterstitialAdListener2(this));
        interstitialAd.loadAd();
    }

    final void resetRetry() {
        this.retryCount = 0;
    }

    /**
     * Delay is 2^retryCount seconds, with the count capped at 9 before use: 1 s, 2 s, 4 s and so
     * on up to 512000 ms, which then repeats.
     */
    final void scheduleRetry() {
        if (retryCount > 9) {
            retryCount = 9;
        }

        final int exponentialDelay = (int) Math.pow(2.0,retryCount);

        final int retryStepMillis = 1000;

        AppContextHolder.getHandler().postDelayed(retryTask,exponentialDelay * retryStepMillis);
        // Incremented after posting, so the first retry waits 1 s; resetRetry brings it back to
        // that.
        retryCount++;
    }

    /**
     * A single Runnable instance reused for every post.
     */
    private final Runnable retryTask = new InterstitialRetryTask(this);

    private int retryCount = 0;

    public static InterstitialAdManager2 getInstance() {
        return INSTANCE;
    }

    public long getLastShownTime(){
        return lastShownMillis;
    }

    public void markShown(){
        lastShownMillis = new Date().getTime();
    }


    /**
     * The placement argument is not used; readiness comes only from the wrapper.
     */
    public boolean isReady(String placement){
        if(interstitialAd == null){
            return false;
        }
        if(interstitialAd.isReady()){
            return true;
        }else{
            return false;
        }
    }

    public void show(Activity activity, String placement){

        if(isReady(placement)){

            // Writes the static field, so the most recent placement is shared process-wide.
            this.placement = placement;

            // When the ad is not ready, nothing is shown and no load is started.
            interstitialAd.showAdFromActivity(activity, placement);
        }



    }

    public static String placement = "";

    public InterstitialAdManager2 init(Activity activity) {
        this.loadAd(activity);
        return this;
    }
    /**
     * Loads synchronously on the calling thread using AppContextHolder's activity; loadAd logs and
     * returns if that activity is null or finishing.
     */
    public InterstitialAdManager2 setUnitIdAndLoad(String unitId) {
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

    /**
     * Only stores the id; a later init performs the load.
     */
    public InterstitialAdManager2 setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }
    public InterstitialAdManager2 setAdListener(AdListener adListener){
        this.adListener = adListener;
        return this;
    }

}
