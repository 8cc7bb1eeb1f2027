/*
 * Holder-idiom singleton that fetches the Play install referrer and records it. init opens an
 * InstallReferrerClient connection, and a ReferrerStateListener drives the outcome and any
 * reconnects. That listener shares this class's static referrerHandled, retryCount and handler,
 * plus the instance fields referrerClient and runnable. Once the listener reads a non-empty
 * referrer, handleReferrer extracts chosen query parameters and sends them as event params. It
 * also tracks the referrer through Analytics, saves it in preferences and notifies the callback.
 * reportStoredReferrer later re-tracks the saved value without reconnecting.
 */
package app.referrer;

import app.analytics.Analytics;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.device.EventTimer;
import app.device.DeviceUtils;

import com.android.installreferrer.api.InstallReferrerClient;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.text.StringDecoder;

public class InstallReferrerManager {
    public static String TAG = StringDecoder.decode(new byte[]{}, "");
    private AttributionCallback callback;
    /**
     * Pending delayed retry, kept so it can be removed from the handler.
     */
    Runnable runnable = null;
    /**
     * Static, so state survives across listeners; set true only after a non-empty referrer is
     * handled, which stops further reconnects.
     */
    static boolean referrerHandled = false;
    static int retryCount = 0;
    static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Replaced on every init; the listener ends connections through this field.
     */
    InstallReferrerClient referrerClient;

    private void logReferrer(String referrer) {
        try {
            Analytics.trackKeyValue(StringDecoder.decode(new byte[]{}, ""), referrer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parameter sending comes first, with its failures swallowed, so analytics, storage and the
     * callback still run.
     */
    final void handleReferrer(Context context, String referrer) {
        try {
            sendReferrerParams(context, referrer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logReferrer(referrer);
        DeviceUtils.putString(context, StringDecoder.decode(new byte[]{}, ""), referrer);
        if (callback != null) callback.onReferrerReceived(referrer);
    }

    private void sendReferrerParams(Context context, String referrer) {
        // The fixed parts, package name and raw referrer are joined into one URI so the referrer's
        // parameters can be read with getQueryParameter.
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, "") + context.getPackageName() + StringDecoder.decode(new byte[]{}, "") + referrer);
        List<String> keys = Arrays.asList(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        // LinkedHashMap keeps the params in key-list order for logging and sending.
        Map<String, String> params = new LinkedHashMap<>();
        for (String key : keys) collectQueryParam(uri, key, params);
        for (Map.Entry<String, String> entry : params.entrySet()) Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + entry.getKey() + StringDecoder.decode(new byte[]{}, "") + entry.getValue());
        EventTimer.logEventParams(context, StringDecoder.decode(new byte[]{}, ""), params);
    }

    public static InstallReferrerManager getInstance() {
        return InstanceHolder.instance;
    }

    public String getInstallReferrer() {
        // Returns an empty string when nothing has been saved yet.
        return DeviceUtils.getString(com.unity3d.sdk.core.AppState.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
    }

    /**
     * The instance is created once, by class initialisation on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final InstallReferrerManager instance = new InstallReferrerManager();
    }

    public void init(Context context) {
        // Restricted contexts never connect, so no listener exists and no retry follows.
        if (!context.isRestricted()) {
            referrerClient = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();
            // Each call builds a fresh client and listener, which is how retries reconnect.
            referrerClient.startConnection(new ReferrerStateListener(this, context));
        }
    }

    public void reportStoredReferrer() {
        String referrer = getInstallReferrer();
        // An empty stored value means no referrer was handled, so nothing is tracked.
        if (!TextUtils.isEmpty(referrer)) {
            logReferrer(referrer);
        }
    }

    private InstallReferrerManager() {}

    public void setCallback(AttributionCallback callback) {
        this.callback = callback;
    }

    private void collectQueryParam(Uri uri, String key, Map<String, String> params) {
        String value = uri.getQueryParameter(key);
        // Missing or empty values are skipped, so absent keys never reach the event.
        if (!TextUtils.isEmpty(value)) params.put(key, value);
    }
}
