/*
 * Loads and shows one Bigo rewarded-video ad for a fixed app and slot. initialize stores the ids,
 * then either marks the manager ready because the SDK is already initialized, or registers with
 * CallbackRegistry and waits for onSuccess. loadAd runs a chain of guards, starts the SDK request
 * and posts an 8-second timeout. RewardLoadCallback writes the result into the package-private
 * fields rewardAd, loading and retryCount. isReady doubles as a trigger that starts a load
 * whenever no ad is held.
 */
package ads6;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.analytics.Analytics;
import app.events.CallbackRegistry;
import app.events.ResultListener;
import app.prefs.AppContext;
import strings.StringDecoder;
import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

public class RewardVideoManager implements ResultListener {

    static String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Bound to the main looper; carries the load timeout.
     */
    private final Handler mHandler;
    RewardAdListener listener;
    RewardVideoAd rewardAd;
    /**
     * True from the start of a request until a result arrives or the timeout fires; while set,
     * loadAd returns early.
     */
    boolean loading;
    private boolean initialized;
    private boolean debugEnabled;
    /**
     * Checked last by loadAd; while true, no request starts.
     */
    boolean loadSuppressed;
    private String appId = null;
    String slotId = null;
    private Runnable runnable;
    Runnable retryRunnable;
    int retryCount;
    /**
     * Upper bound on consecutive uninitialized-SDK errors after which RewardLoadCallback stops
     * posting retryRunnable.
     */
    final int maxRetries;

    /**
     * Same setup as the two-argument constructor, except autoLoad lets initialize start a load at
     * once when the SDK is already initialized.
     */
    public RewardVideoManager(String appId, String slotId, boolean autoLoad) {
        this.mHandler = new Handler(Looper.getMainLooper());
        this.initialized = false;
        this.debugEnabled = false;
        this.loadSuppressed = false;
        this.runnable = new RewardLoadTimeoutTask(this);
        this.retryRunnable = new AutoLoadRunnable(this);
        this.retryCount = 0;
        this.maxRetries = 3;
        this.loading = false;
        initialize(appId, slotId, autoLoad);
    }

    public RewardVideoManager(String appId, String slotId) {
        this.mHandler = new Handler(Looper.getMainLooper());
        this.initialized = false;
        this.debugEnabled = false;
        this.loadSuppressed = false;
        this.runnable = new RewardLoadTimeoutTask(this);
        this.retryRunnable = new AutoLoadRunnable(this);
        this.retryCount = 0;
        this.maxRetries = 3;
        this.loading = false;
        // init passes autoLoad as false, so this form never loads during construction.
        init(appId, slotId);
    }

    final void logIfDebug(String tag, String message) {
        if (debugEnabled) {
            Log.v(tag, message);
        }
    }

    /**
     * Clears loading as well as removing the timeout, so either a result or the timeout frees
     * loadAd for the next request.
     */
    final void cancelTimeout() {
        try {
            loading = false;
            mHandler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    private boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
            if (connMgr == null) {
                return false;
            }

            NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
            if (activeNetwork == null) {
                return false;
            }

            if (!activeNetwork.isAvailable()) {
                return false;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = connMgr.getAllNetworks();
                for (Network n : networks) {
                    NetworkInfo info = connMgr.getNetworkInfo(n);
                    // VPN entries are skipped, so a VPN alone does not count as connectivity.
                    if (info != null && info.getType() != ConnectivityManager.TYPE_VPN && info.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
                return false;
            } else {
                NetworkInfo[] activeNetworkInfo = connMgr.getAllNetworkInfo();
                if (activeNetworkInfo == null) {
                    return false;
                }
                for (NetworkInfo nwInfo : activeNetworkInfo) {
                    if (nwInfo.isConnected()) {
                        return true;
                    }
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Does nothing while no ad is loaded.
     */
    public void show() {
        if (rewardAd != null) {
            rewardAd.show();
        }
    }

    /**
     * A false answer also calls loadAd, which its guards may ignore, so polling this method
     * refills the ad.
     */
    public boolean isReady() {
        if (rewardAd != null) {
            return true;
        }
        loadAd();
        return false;
    }

    public void init(String appId, String slotId) {
        initialize(appId, slotId, false);
    }

    /**
     * Guards run in order: initialized; a non-empty slot that differs from a decoded string; not
     * already loading; network up; not suppressed. Any failed guard returns silently, with no
     * callback to the listener.
     */
    public void loadAd() {
        if (!initialized) {
            return;
        }
        if (TextUtils.isEmpty(slotId) || TextUtils.equals(slotId, StringDecoder.decode(new byte[]{}, ""))) {
            return;
        }
        if (loading) {
            return;
        }
        if (!isNetworkAvailable(AppContext.getContext())) {
            return;
        }
        if (loadSuppressed) {
            return;
        }
        // Set before the request, so a second call made during it is rejected.
        loading = true;
        RewardVideoAdRequest adRequest = new RewardVideoAdRequest.Builder()
                .withSlotId(slotId)
                .build();
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + slotId);
        new RewardVideoAdLoader.Builder()
                .withAdLoadListener(new RewardLoadCallback(this))
                .build()
                .loadAd(adRequest);
        // If no result arrives within 8000 ms, RewardLoadTimeoutTask clears loading so a later
        // loadAd can try again; the SDK request itself is not cancelled.
        mHandler.postDelayed(runnable, 8000);
    }

    /**
     * Called through CallbackRegistry when SDK init for appId completes. It unregisters first,
     * marks the manager ready and tries a load whatever autoLoad was.
     */
    @Override
    public void onSuccess() {
        CallbackRegistry.getInstance().removeListener(appId, this);
        initialized = true;
        loadAd();
    }

    /**
     * On init failure the manager only unregisters, so initialized stays false and every loadAd
     * returns early.
     */
    @Override
    public void onError(int code, String extraErrDesc) {
        CallbackRegistry.getInstance().removeListener(appId, this);
    }

    /**
     * An empty appId, or one equal to a decoded string, returns before anything is stored, leaving
     * the manager permanently uninitialized. slotId is stored unchecked; loadAd validates it
     * later.
     */
    public void initialize(String appId, String slotId, boolean autoLoad) {
        if (TextUtils.isEmpty(appId) || TextUtils.equals(appId, StringDecoder.decode(new byte[]{}, ""))) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        setAppId(appId);
        setSlotId(slotId);
        // If the SDK is not up yet, registering under appId defers readiness to onSuccess or
        // onError.
        if (!BigoAdSdk.isInitialized()) {
            CallbackRegistry.getInstance().addListener(appId, this);
        } else {
            initialized = true;
            if (autoLoad) {
                loadAd();
            }
        }
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards every argument unchanged to Analytics.trackRevenueDetailed.
     */
    final void reportEvent(String eventName, String orderId, String productId, String productSpecification, String price, double sum, String extra1, String extra2, String extra3, String extra4) {
        Analytics.trackRevenueDetailed(eventName, orderId, productId, productSpecification, price, sum, extra1, extra2, extra3, extra4);
    }
}
