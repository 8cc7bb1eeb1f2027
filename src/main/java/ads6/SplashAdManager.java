/*
 * Loads and shows one Bigo splash ad for a fixed app and slot, using the same initialization
 * handshake as RewardVideoManager. init either marks the manager ready at once or registers with
 * CallbackRegistry and waits for onSuccess. loadAd guards and then starts a request;
 * SplashLoadCallback writes the result into splashAd and loading and forwards it to
 * mAdLoadListener. There is no timeout and no retry, so loading clears only when the SDK reports a
 * result.
 */
package ads6;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import app.analytics.Analytics;
import app.events.CallbackRegistry;
import app.events.ResultListener;
import app.prefs.AppContext;
import strings.StringDecoder;
import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.SplashAd;
import sg.bigo.ads.api.SplashAdInteractionListener;
import sg.bigo.ads.api.SplashAdLoader;
import sg.bigo.ads.api.SplashAdRequest;

public class SplashAdManager implements ResultListener {

    static String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Receives each load result from SplashLoadCallback; may be null.
     */
    AdLoadListener<SplashAd> mAdLoadListener;
    SplashAd splashAd;
    /**
     * Blocks overlapping requests; in the code shown, only SplashLoadCallback clears it.
     */
    boolean loading = false;
    private boolean initialized = false;
    private boolean debugEnabled = false;
    boolean loadSuppressed = false;
    String slotId = null;
    private String mAppId = null;
    SplashAdInteractionListener interactionListener;

    /**
     * Construction never loads; a load starts through onSuccess, isReady or an explicit loadAd.
     */
    public SplashAdManager(String appId, String slotId) {
        init(appId, slotId);
    }

    private void logIfDebug(String tag, String message) {
        if (debugEnabled) {
            Log.v(tag, message);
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
                    // A VPN alone does not count as connectivity.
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
        this.mAppId = appId;
    }

    /**
     * On init failure the manager unregisters and stays uninitialized, so loadAd keeps returning
     * early.
     */
    @Override
    public void onError(int code, String extraErrDesc) {
        CallbackRegistry.getInstance().removeListener(mAppId, this);
    }

    /**
     * debugEnabled is taken from the app's FLAG_DEBUGGABLE bit and affects only logIfDebug. When
     * the SDK is already initialized, this method only marks the manager ready and does not load.
     */
    public void init(String appId, String slotId) {

        // An empty appId, or one equal to a decoded string, returns before anything is stored.
        if (TextUtils.isEmpty(appId) || TextUtils.equals(appId, StringDecoder.decode(new byte[]{}, ""))) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        this.debugEnabled = isDebuggable(AppContext.getContext());
        setAppId(appId);
        setSlotId(slotId);
        if (!BigoAdSdk.isInitialized()) {
            CallbackRegistry.getInstance().addListener(appId, this);
        } else {
            initialized = true;
        }
    }

    /**
     * Unregisters, marks the manager ready and always attempts a load.
     */
    @Override
    public void onSuccess() {
        CallbackRegistry.getInstance().removeListener(mAppId, this);
        initialized = true;
        loadAd();
    }

    /**
     * A false answer also calls loadAd, whose guards may ignore it.
     */
    public boolean isReady() {
        if (splashAd != null) {
            return true;
        }
        loadAd();
        return false;
    }

    /**
     * Guards run in the same order as in RewardVideoManager and fail silently, with no listener
     * callback.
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
        // No timeout is posted, so if the SDK never answers, loading stays true and blocks every
        // later loadAd.
        loading = true;
        SplashAdRequest adRequest = new SplashAdRequest.Builder()
                .withSlotId(slotId)
                .build();
        new SplashAdLoader.Builder()
                .withAdLoadListener(new SplashLoadCallback(this))
                .build()
                .loadAd(adRequest);
    }

    /**
     * Does nothing while no ad is loaded; otherwise the ad is shown inside the given container.
     */
    public void show(ViewGroup container) {
        if (splashAd != null) {
            splashAd.showInAdContainer(container);
        }
    }

    public void setAdLoadListener(AdLoadListener<SplashAd> adLoadListener) {
        this.mAdLoadListener = adLoadListener;
    }

    public void setInteractionListener(SplashAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /**
     * Forwards every argument unchanged to Analytics.trackRevenueDetailed.
     */
    final void reportEvent(String eventName, String orderId, String productId, String productSpecification, String price, double sum, String extra1, String extra2, String extra3, String extra4) {
        Analytics.trackRevenueDetailed(eventName, orderId, productId, productSpecification, price, sum, extra1, extra2, extra3, extra4);
    }
}
