/*
 * A single eager instance forwards calls from the host into the app's managers for remote config,
 * feature switches, sessions, orders, purchases and server time. It also fans activity pause and
 * resume out to the event bus, error reporter, Adjust, ad SDK and purchase manager. Timing events
 * go through trackEvent, which builds a JSON object and hands it to Analytics.trackNested. The
 * only state of its own is a resume counter and a start timestamp.
 */
package dialog;

import app.AdjustTracker;
import app.ads2.AdSdkManager;
import app.analytics.Analytics;
import app.billing.BillingFacade;
import app.core.FeatureSwitchManager;
import app.core.RemoteConfigManager;
import app.device.ClientInfoUtils;
import app.messaging.OrderManager;
import app.messaging.PurchaseManager;
import app.messaging.ServerTimeManager;
import app.referrer.InstallReferrerManager;
import app.session.SessionManager;
import com.unity3d.sdk.core.AppState;
import events.EventBus;
import reporting.ErrorReporter;
import util.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SdkFacade {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final SdkFacade INSTANCE = new SdkFacade();
    /**
     * Incremented on each reportResumeTime call.
     */
    private int sessionCounter = 0;
    private long sessionStartMillis = System.currentTimeMillis();

    private SdkFacade() {
    }

    /**
     * Duration goes in only when strictly between 0 and 120000 ms: -1 from reportLaunchState and
     * 150000 are left out, 5000 is kept. The first-launch key is added only when true, so it is
     * absent rather than false. Any exception is printed and swallowed, so tracking never breaks
     * the caller.
     */
    private void trackEvent(String eventName, long durationMs, boolean isFirst) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, ""), eventName);
            if (durationMs > 0 && durationMs < 120000) {
                json.put(StringDecoder.decode(new byte[]{}, ""), durationMs);
            }
            if (isFirst) {
                json.put(StringDecoder.decode(new byte[]{}, ""), true);
            }
            Analytics.trackNested(StringDecoder.decode(new byte[]{}, ""), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isFirstLaunch() {
        return AppState.checkFirstLaunch();
    }

    public static SdkFacade getInstance() {
        return INSTANCE;
    }

    public void refreshSession() {
        FeatureSwitchManager.getInstance().refreshState();
    }

    /**
     * Returns false in every case.
     */
    public boolean isEnabled() {
        return false;
    }

    /**
     * Elapsed time comes from AppState; past two minutes the event goes out without a duration.
     */
    public void reportElapsedTime() {
        trackEvent(StringDecoder.decode(new byte[]{}, ""), AppState.getElapsedSinceLaunch(), isFirstLaunch());
    }

    public void onStop() {
    }

    public String getSessionProfileJson() {
        return app.core.SessionManager.getInstance().getSessionJson();
    }

    public float getMaxPercent() {
        return FeatureSwitchManager.getInstance().getMaxPercent();
    }

    public boolean isPurchaseReady() {
        return PurchaseManager.getInstance().isReady();
    }

    /**
     * Launch state is reported first; the session connects only when idle, so calling this again
     * does not reconnect an active session.
     */
    public void initialize(Context context) {
        reportLaunchState();
        if (SessionManager.getInstance().isIdle()) {
            SessionManager.getInstance().connect();
        }
        Analytics.release(context);
    }

    public String getChannelId() {
        return FeatureSwitchManager.getInstance().getAppId();
    }

    public float getClientScore() {
        return RemoteConfigManager.getInstance().getClientScore();
    }

    /**
     * First-launch is read once and shared, so both events carry the same flag; -1 keeps the
     * duration out of both.
     */
    public void reportLaunchState() {
        boolean firstLaunch = isFirstLaunch();
        trackEvent(StringDecoder.decode(new byte[]{}, ""), -1, firstLaunch);
        trackEvent(StringDecoder.decode(new byte[]{}, ""), -1, firstLaunch);
    }

    public void queryItems(List<Integer> items) {
        OrderManager.getInstance().queryItems(items);
    }

    /**
     * With forceUpdate set, dismissing the dialog or pressing its neutral button ends the process.
     */
    public void showUpdateDialog(String message, boolean forceUpdate, String packageId, String storeUrl) {
        UpdateDialogManager.getInstance().showDialog(message, forceUpdate, packageId, storeUrl);
    }

    public void initAnalytics(Application application) {
        Analytics.init(application, StringDecoder.decode(new byte[]{}, ""));
    }

    public void sendEvent(int id, Map<String, String> params) {
        OrderManager.getInstance().reportEvent(id, params);
    }

    public boolean getFlag(String key, boolean defaultValue) {
        return RemoteConfigManager.getInstance().getBoolean(key, defaultValue);
    }

    public void logEvent(int id, String extra) {
        OrderManager.getInstance().reportEventWithExtra(id, extra);
    }

    public void submitCharge(String sku, String devPayload) {
        PurchaseManager.getInstance().submitCharge(sku, devPayload);
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
        PurchaseManager.getInstance().registerListeners(activity);
    }

    public void onActivityDestroyed(Activity activity) {
        BillingFacade.release(activity);
    }

    /**
     * Posts code 7 on the event bus, then notifies the other components in the same order that
     * onActivityResumed uses.
     */
    public void onActivityPaused(Activity activity) {
        EventBus.getInstance().post(7, null);
        ErrorReporter.onPause(activity);
        AdjustTracker.onPause();
        AdSdkManager.onPause(activity);
        PurchaseManager.getInstance().onPause(activity);
    }

    public void onActivityResumed(Activity activity) {
        // Posts code 6, the counterpart of the code onActivityPaused posts.
        EventBus.getInstance().post(6, null);
        ErrorReporter.onResume(activity);
        AdjustTracker.onResume();
        AdSdkManager.onResume(activity);
        PurchaseManager.getInstance().onResume(activity);
    }

    public void onNetworkChanged() {
        // The network type is read from the application context, not from an activity.
        EventBus.getInstance().post(4, ClientInfoUtils.getNetworkType(AppState.getContext()));
    }

    public void onStart() {
    }

    public String getString(String key, String defaultValue) {
        return RemoteConfigManager.getInstance().getString(key, defaultValue);
    }

    public void reportStartTime() {
        trackEvent(StringDecoder.decode(new byte[]{}, ""), AppState.getElapsedSinceLaunch(), isFirstLaunch());
    }

    public void applyAccountMode() {
        SessionManager.getInstance().applyMode();
    }

    public String getCachedId() {
        return app.core.SessionManager.getInstance().getCachedId();
    }

    public void onUserChanged(String data) {
        OrderManager.getInstance().onUserChanged(data);
    }

    public boolean isSwitchEnabled() {
        return FeatureSwitchManager.getInstance().isEnabled();
    }

    public boolean hasFeature(String key) {
        return RemoteConfigManager.getInstance().isFlagEnabled(key);
    }

    public long currentServerTime() {
        return ServerTimeManager.getInstance().currentServerTime();
    }

    public void consumeIfNew(String orderId) {
        PurchaseManager.getInstance().consumeIfNew(orderId);
    }

    /**
     * Same as the two-argument form with an empty payload.
     */
    public void submitCharge(String sku) {
        submitCharge(sku, "");
    }

    public void reportResumeTime() {
        // Counted before the event is sent, so the count includes the current resume.
        this.sessionCounter++;
        trackEvent(StringDecoder.decode(new byte[]{}, ""), AppState.getElapsedSinceLaunch(), isFirstLaunch());
    }

    public void refreshOrders(String data) {
        OrderManager.getInstance().onRefresh(data);
    }

    public void reportPauseTime() {
        trackEvent(StringDecoder.decode(new byte[]{}, ""), AppState.getElapsedSinceLaunch(), isFirstLaunch());
    }

    public void reportStopTime() {
        trackEvent(StringDecoder.decode(new byte[]{}, ""), AppState.getElapsedSinceLaunch(), isFirstLaunch());
    }

    public void requestOrderList() {
        OrderManager.getInstance().requestOrderList();
    }

    public float getFloat(String key, float defaultValue) {
        return RemoteConfigManager.getInstance().getFloat(key, defaultValue);
    }

    public void initInstallReferrer(Application application) {
        InstallReferrerManager.getInstance().init(application);
    }

    /**
     * The key is always put in the map, but the value only when non-empty, so a null or "" value
     * gives a one-entry map; the map then goes to OrderManager.reportEvent.
     */
    public void sendEventWithExtra(int id, String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, ""), key);
        if (!TextUtils.isEmpty(value)) {
            params.put(StringDecoder.decode(new byte[]{}, ""), value);
        }
        sendEvent(id, params);
    }
}
