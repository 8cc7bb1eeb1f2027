package ads6;

import android.annotation.TargetApi;
import android.content.Context;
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
    AdLoadListener<SplashAd> mAdLoadListener;
    SplashAd splashAd;
    boolean loading = false;
    private boolean initialized = false;
    private boolean debugEnabled = false;
    boolean loadSuppressed = false;
    String slotId = null;
    private String mAppId = null;
    SplashAdInteractionListener interactionListener;

    public SplashAdManager(String str, String str2) {
        init(str, str2);
    }

    private void logIfDebug(String str, String str2) {
        if (debugEnabled) {
            Log.v(str, str2);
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
        this.mAppId = mAppId;
    }

    @Override
    public void onError(int code, String extraErrDesc) {
        CallbackRegistry.getInstance().removeListener(mAppId, this);
    }

    public void init(String str, String str2) {

        if (TextUtils.isEmpty(str) || TextUtils.equals(str, StringDecoder.decode(new byte[]{}, ""))) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        this.debugEnabled = isDebuggable(AppContext.getContext());
        setAppId(str);
        setSlotId(str2);
        if (!BigoAdSdk.isInitialized()) {
            CallbackRegistry.getInstance().addListener(str, this);
        } else {
            initialized = true;
        }
    }

    @Override
    public void onSuccess() {
        CallbackRegistry.getInstance().removeListener(mAppId, this);
        initialized = true;
        loadAd();
    }

    public boolean isReady() {
        SplashAd splashAd = this.splashAd;
        if (splashAd != null) {
            return true;
        }
        loadAd();
        return false;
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
        SplashAdRequest adRequest = new SplashAdRequest.Builder()
                .withSlotId(slotId)
                .build();
        new SplashAdLoader.Builder()
                .withAdLoadListener(new SplashLoadCallback(this))
                .build()
                .loadAd(adRequest);
    }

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

    final void reportEvent(String str, String str2, String str3, String str4, String str5, double d, String str6, String str7, String str8, String str9) {
        Analytics.trackRevenueDetailed(str, str2, str3, str4, str5, d, str6, str7, str8, str9);
    }
}
