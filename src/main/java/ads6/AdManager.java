/*
 * Starts the Bigo ads SDK and holds at most one loaded rewarded video and one loaded interstitial,
 * with the interstitial used as a fallback when no rewarded video is held. Readiness checks that
 * find nothing loaded start a load. Each load posts an 8-second main-thread timeout task that
 * clears its loading flag. The load listeners and the SDK init callback reach back into the
 * package-private fields and the cancel, notify and report methods. Loads do nothing until
 * initialized is true.
 */
package ads6;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.analytics.Analytics;
import pa.StringDecoder;
import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

/**
 * Bigo SDK start plus one rewarded video and one interstitial that stands in for it.
 */
public class AdManager {

    static String TAG = StringDecoder.decode(new byte[]{}, "");
    private static AdManager instance;
    /**
     * Bound to the main looper, so both timeout tasks run on the main thread whichever thread
     * started the load.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable loadTimeoutTask = new LoadTimeoutTask(this);
    private final Runnable interstitialTimeoutTask = new InterstitialLoadTimeoutTask(this);
    RewardAdListener listener;
    RewardVideoAd rewardAd;
    InterstitialAd mInterstitialAd;
    String slotId;
    String interstitialSlotId;
    /**
     * Once true, loadNextInterstitialAd refuses every further interstitial load.
     */
    boolean impressed;
    /**
     * While true, loadAd starts no rewarded-video load.
     */
    boolean loadSuppressed;
    /**
     * True from the start of a rewarded load until cancelTimeout or LoadTimeoutTask clears it,
     * which blocks overlapping requests.
     */
    boolean loading;
    boolean interstitialLoading;
    /**
     * init does not set this; both load methods do nothing while it is false.
     */
    boolean initialized;
    private boolean debugEnabled;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Returns without storing anything when appId is empty or equals the decoded value. Otherwise
     * the slot ids and debug flag are stored before SDK initialization starts, so the init
     * callback finds them in place. splashSlotId is not used here.
     */
    public void init(Context context, String appId, String slotId, String interstitialSlotId, String splashSlotId, boolean debug) {
        if (TextUtils.isEmpty(appId) || TextUtils.equals(appId, StringDecoder.decode(new byte[]{}, ""))) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        this.slotId = slotId;
        this.interstitialSlotId = interstitialSlotId;
        this.debugEnabled = debug;
        BigoAdSdk.initialize(context, new AdConfig.Builder().setAppId(appId).setDebug(debug).build(), new SdkInitCallback(this, appId));
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    /**
     * A false answer also starts a rewarded load as a side effect, which loadAd skips if one is
     * running or the manager is not initialized.
     */
    public boolean isRewardedVideoReady() {
        if (rewardAd != null || mInterstitialAd != null) {
            return true;
        }
        loadAd();
        return false;
    }

    /**
     * Prefers the rewarded ad, then falls back to the interstitial. Only when neither is held does
     * it start a load instead of showing anything.
     */
    public void showRewardedVideo() {
        if (rewardAd != null) {
            rewardAd.show();
        } else if (mInterstitialAd != null) {
            mInterstitialAd.show();
        } else {
            loadAd();
        }
    }

    public boolean isInterstitialReady() {
        if (mInterstitialAd != null) {
            return true;
        }
        loadNextInterstitialAd();
        return false;
    }

    /**
     * With no interstitial held it does nothing, not even a load.
     */
    public void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show();
        }
    }

    void loadAd() {
        // Each guard blocks a premature or duplicate request: SDK not ready, no slot id, a load in
        // flight, loads suppressed, or an ad already held.
        if (!initialized || TextUtils.isEmpty(slotId) || loading || loadSuppressed || rewardAd != null) {
            return;
        }
        loading = true;
        // Posted before the request so that if no callback clears the flag, loading resets after
        // 8000 ms and a later call can retry.
        mHandler.postDelayed(loadTimeoutTask, 8000);
        RewardVideoAdRequest adRequest = new RewardVideoAdRequest.Builder().withSlotId(slotId).build();
        new RewardVideoAdLoader.Builder().withAdLoadListener(new RewardVideoLoadListener(this)).build().loadAd(adRequest);
    }

    void loadNextAd() {
        // Dropping the held ad first is what lets loadAd get past its rewardAd != null guard.
        rewardAd = null;
        loadAd();
    }

    void loadNextInterstitialAd() {
        // Clears the held interstitial even when the guards below then block a new load, so once
        // impressed is set the fallback stays empty.
        mInterstitialAd = null;
        if (!initialized || TextUtils.isEmpty(interstitialSlotId) || interstitialLoading || impressed) {
            return;
        }
        interstitialLoading = true;
        mHandler.postDelayed(interstitialTimeoutTask, 8000);
        InterstitialAdRequest adRequest = new InterstitialAdRequest.Builder().withSlotId(interstitialSlotId).build();
        new InterstitialAdLoader.Builder().withAdLoadListener(new InterstitialLoadListener(this)).build().loadAd(adRequest);
    }

    /**
     * Logs only in debug mode, then starts an interstitial load.
     */
    final void notifyReady() {
        logIfDebug(TAG, StringDecoder.decode(new byte[]{}, ""));
        loadNextInterstitialAd();
    }

    /**
     * Removing the callback matters: otherwise the still-pending timeout could later clear loading
     * while a newer load is running.
     */
    final void cancelTimeout() {
        loading = false;
        mHandler.removeCallbacks(loadTimeoutTask);
    }

    final void cancelInterstitialTimeout() {
        interstitialLoading = false;
        mHandler.removeCallbacks(interstitialTimeoutTask);
    }

    final void logIfDebug(String tag, String message) {
        if (debugEnabled) {
            Log.v(tag, message);
        }
    }

    /**
     * Hands every argument through unchanged to Analytics.trackRevenueDetailed.
     */
    final void reportEvent(String eventName, String orderId, String productId, String productSpecification, String price, double sum, String extra1, String extra2, String extra3, String extra4) {
        Analytics.trackRevenueDetailed(eventName, orderId, productId, productSpecification, price, sum, extra1, extra2, extra3, extra4);
    }
}
