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
    private static final SdkFacade INSTANCE = new SdkFacade();
    private int sessionCounter = 0;
    private long sessionStartMillis = System.currentTimeMillis();

    private SdkFacade() {
    }

    private void trackEvent(String str, long durationMs, boolean isFirst) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(new byte[]{}, ""), str);
            if (durationMs > 0 && durationMs < 120000) {
                jSONObject.put(StringDecoder.decode(new byte[]{}, ""), durationMs);
            }
            if (isFirst) {
                jSONObject.put(StringDecoder.decode(new byte[]{}, ""), true);
            }
            Analytics.trackNested(StringDecoder.decode(new byte[]{}, ""), jSONObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isTestMode() {
        return AppState.checkFirstLaunch();
    }

    public static SdkFacade getInstance() {
        return INSTANCE;
    }

    public void refreshSession() {
        FeatureSwitchManager.getInstance().refreshState();
    }

    public boolean isEnabled() {
        return false;
    }

    public void reportElapsedTime() {
        trackEvent(StringDecoder.decode(new byte[]{}, ""), AppState.getElapsedSinceLaunch(), isTestMode());
    }

    public void onStop() {
    }

    public String getSdkVersion() {
        return app.core.SessionManager.getInstance().getSessionJson();
    }

    public float getBatteryLevel() {
        return FeatureSwitchManager.getInstance().getMaxPercent();
    }

    public boolean isPushEnabled() {
        return PurchaseManager.getInstance().isReady();
    }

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

    public float getScreenDensity() {
        return RemoteConfigManager.getInstance().getClientScore();
    }

    public void reportLaunchState() {
        boolean isTestMode = isTestMode();
        trackEvent(StringDecoder.decode(new byte[]{}, ""), -1, isTestMode);
        trackEvent(StringDecoder.decode(new byte[]{}, ""), -1, isTestMode);
    }

    public void setFilters(List<Integer> list) {
        OrderManager.getInstance().queryItems(list);
    }

    public void showUpdateDialog(String str, boolean z, String str2, String str3) {
        UpdateDialogManager.getInstance().showDialog(str, z, str2, str3);
    }

    public void initAnalytics(Application application) {
        Analytics.init(application, StringDecoder.decode(new byte[]{}, ""));
    }

    public void sendEvent(int i, Map<String, String> map) {
        OrderManager.getInstance().reportEvent(i, map);
    }

    public boolean getFlag(String str, boolean z) {
        return RemoteConfigManager.getInstance().getBoolean(str, z);
    }

    public void logEvent(int i, String str) {
        OrderManager.getInstance().reportEventWithExtra(i, str);
    }

    public void setUserProperty(String str, String str2) {
        PurchaseManager.getInstance().submitCharge(str, str2);
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
        PurchaseManager.getInstance().registerListeners(activity);
    }

    public void onActivityDestroyed(Activity activity) {
        BillingFacade.release(activity);
    }

    public void onActivityPaused(Activity activity) {
        EventBus.getInstance().post(7, null);
        ErrorReporter.onPause(activity);
        AdjustTracker.onPause();
        AdSdkManager.onPause(activity);
        PurchaseManager.getInstance().onPause(activity);
    }

    public void onActivityResumed(Activity activity) {
        EventBus.getInstance().post(6, null);
        ErrorReporter.onResume(activity);
        AdjustTracker.onResume();
        AdSdkManager.onResume(activity);
        PurchaseManager.getInstance().onResume(activity);
    }

    public void onNetworkChanged() {
        EventBus.getInstance().post(4, ClientInfoUtils.getNetworkType(AppState.getContext()));
    }

    public void onStart() {
    }

    public String getString(String str, String str2) {
        return RemoteConfigManager.getInstance().getString(str, str2);
    }

    public void reportStartTime() {
        trackEvent(StringDecoder.decode(new byte[]{}, ""), AppState.getElapsedSinceLaunch(), isTestMode());
    }

    public void stopConnection() {
        SessionManager.getInstance().applyMode();
    }

    public String getDeviceId() {
        return app.core.SessionManager.getInstance().getCachedId();
    }

    public void setAppKey(String str) {
        OrderManager.getInstance().onUserChanged(str);
    }

    public boolean isSampled() {
        return FeatureSwitchManager.getInstance().isEnabled();
    }

    public boolean hasFeature(String str) {
        return RemoteConfigManager.getInstance().isFlagEnabled(str);
    }

    public long getInstallTime() {
        return ServerTimeManager.getInstance().currentServerTime();
    }

    public void setUserId(String str) {
        PurchaseManager.getInstance().consumeIfNew(str);
    }

    public void setUserName(String str) {
        setUserProperty(str, "");
    }

    public void reportResumeTime() {
        this.sessionCounter++;
        trackEvent(StringDecoder.decode(new byte[]{}, ""), AppState.getElapsedSinceLaunch(), isTestMode());
    }

    public void setChannel(String str) {
        OrderManager.getInstance().onRefresh(str);
    }

    public void reportPauseTime() {
        trackEvent(StringDecoder.decode(new byte[]{}, ""), AppState.getElapsedSinceLaunch(), isTestMode());
    }

    public void reportStopTime() {
        trackEvent(StringDecoder.decode(new byte[]{}, ""), AppState.getElapsedSinceLaunch(), isTestMode());
    }

    public void clearData() {
        OrderManager.getInstance().requestOrderList();
    }

    public float getFloat(String str, float defaultValue) {
        return RemoteConfigManager.getInstance().getFloat(str, defaultValue);
    }

    public void initCrashReporting(Application application) {
        InstallReferrerManager.getInstance().init(application);
    }

    public void sendEventWithExtra(int i, String str, String str2) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder.decode(new byte[]{}, ""), str);
        if (!TextUtils.isEmpty(str2)) {
            hashMap.put(StringDecoder.decode(new byte[]{}, ""), str2);
        }
        sendEvent(i, hashMap);
    }
}
