package ads6;

import android.annotation.TargetApi;
import android.content.Context;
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
    private final Handler mHandler;
    RewardAdListener listener;
    RewardVideoAd rewardAd;
    boolean loading;
    private boolean initialized;
    private boolean debugEnabled;
    boolean loadSuppressed;
    private String appId = null;
    String slotId = null;
    private Runnable runnable;
    Runnable retryRunnable;
    int retryCount;
    private final int maxRetries;

    public RewardVideoManager(String str, String str2, boolean z) {
        this.mHandler = new Handler(Looper.getMainLooper());
        this.initialized = false;
        this.debugEnabled = false;
        this.loadSuppressed = false;
        this.runnable = new RewardLoadTimeoutTask(this);
        this.retryRunnable = new AutoLoadRunnable(this);
        this.retryCount = 0;
        this.maxRetries = 3;
        this.loading = false;
        initialize(str, str2, z);
    }

    public RewardVideoManager(String str, String str2) {
        this.mHandler = new Handler(Looper.getMainLooper());
        this.initialized = false;
        this.debugEnabled = false;
        this.loadSuppressed = false;
        this.runnable = new RewardLoadTimeoutTask(this);
        this.retryRunnable = new AutoLoadRunnable(this);
        this.retryCount = 0;
        this.maxRetries = 3;
        this.loading = false;
        init(str, str2);
    }

    final void logIfDebug(String str, String str2) {
        if (debugEnabled) {
            Log.v(str, str2);
        }
    }

    final void cancelTimeout() {
        try {
            loading = false;
            mHandler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSlotId(String str) {
        slotId = str;
    }

    private boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & 2) != 0;
    }

    @TargetApi(21)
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

            if (Build.VERSION.SDK_INT >= 21) {
                Network[] networks = connMgr.getAllNetworks();
                for (Network n : networks) {
                    NetworkInfo info = connMgr.getNetworkInfo(n);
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

    private void setAppId(String mAppId) {
        this.appId = mAppId;
    }

    public void show() {
        if (rewardAd != null) {
            rewardAd.show();
        }
    }

    public boolean isReady() {
        if (rewardAd != null) {
            return true;
        }
        loadAd();
        return false;
    }

    public void init(String str, String str2) {
        initialize(str, str2, false);
    }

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
        loading = true;
        RewardVideoAdRequest adRequest = new RewardVideoAdRequest.Builder()
                .withSlotId(slotId)
                .build();
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + slotId);
        new RewardVideoAdLoader.Builder()
                .withAdLoadListener(new RewardLoadCallback(this))
                .build()
                .loadAd(adRequest);
        mHandler.postDelayed(runnable, 8000);
    }

    @Override
    public void onSuccess() {
        CallbackRegistry.getInstance().removeListener(appId, this);
        initialized = true;
        loadAd();
    }

    @Override
    public void onError(int code, String extraErrDesc) {
        CallbackRegistry.getInstance().removeListener(appId, this);
    }

    public void initialize(String str, String str2, boolean z) {
        if (TextUtils.isEmpty(str) || TextUtils.equals(str, StringDecoder.decode(new byte[]{}, ""))) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        setAppId(str);
        setSlotId(str2);
        if (!BigoAdSdk.isInitialized()) {
            CallbackRegistry.getInstance().addListener(str, this);
        } else {
            initialized = true;
            if (z) {
                loadAd();
            }
        }
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    final void reportEvent(String str, String str2, String str3, String str4, String str5, double d, String str6, String str7, String str8, String str9) {
        Analytics.trackRevenueDetailed(str, str2, str3, str4, str5, d, str6, str7, str8, str9);
    }
}
