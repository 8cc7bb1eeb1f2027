/*
 * Wires an app's ad configuration into several ad-unit managers and third-party ad SDKs, and
 * forwards Activity lifecycle calls to the app-open managers. init and initWithConfig store the
 * config map and read two sets of unit IDs from it. The first set goes to initNetworks, which sets
 * up the shared context, analytics and the first manager family, then reports SDK versions. The
 * second set goes to setUnitIds, and applyConfig then receives the remaining keys. updateUnitIds
 * later re-reads the stored map to swap IDs on the first family, so it does nothing until an init
 * call has run. initAppLovin starts the AppLovin SDK and sets its user identifier, or schedules a
 * retry task on the shared main-thread handler when no uid is ready yet.
 */
package app.ads2;

import app.analytics.Analytics;
import app.analytics.UserInfo;

import ads3.RewardedAdManager;
import ads3.RewardedAdManager2;
import ads3.InterstitialAdManager;
import ads3.InterstitialAdManager2;
import ads3.BannerAdManager;
import ads3.BannerManager;
import ads3.AppOpenAdManager;
import ads3.AppOpenAdManagerCompat;
import ads3.AdRewardCallback;

import ads.applovin.AdRevenueReporter;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.applovin.sdk.AppLovinSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chartboost.sdk.Chartboost;
import com.facebook.ads.internal.api.BuildConfigApi;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.inmobi.sdk.InMobiSdk;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.maticoo.sdk.core.MaticooAds;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.UnityAds;

import java.util.Map;

/**
 * SDK统一初始化管理类
 */
public class AdSdkManager {
    private static String TAG = pa.StringDecoder.decode(new byte[]{}, "");
    private static String defaultValue = pa.StringDecoder.decode(new byte[]{}, "");
    /**
     * Map kept from the last init or initWithConfig call; it stays null until then, which makes
     * updateUnitIds return early.
     */
    private static Map<String, String> configMap = null;

    /**
     * Set only by setUserId and compared against defaultValue by isConfigMatching.
     */
    private static String mediationUserId = pa.StringDecoder.decode(new byte[]{}, "");

    /**
     * Package-visible counter that this class never changes.
     */
    static int retryCount = 0;
    /**
     * One shared task instance, posted by initAppLovin whenever the uid is not yet available.
     */
    static final Runnable USER_ID_RETRY = new UserIdRetryTask();

    /**
     * Listener that forwardEvent delivers to; setEventListener can replace it, and setting it to
     * null makes forwardEvent deliver nothing.
     */
    private static AdRewardCallback eventListener = new RevenueEventForwarder();

    /**
     * 上报所有广告SDK版本
     */
    private static void logSdkVersions() {
        // Each call reads a version from a different SDK. A single try covers them all, so the
        // first exception skips the remaining reports, is only printed, and initialization carries
        // on.
        try {
            reportVersion(pa.StringDecoder.decode(new byte[]{}, ""), pa.StringDecoder.decode(new byte[]{}, ""));
            reportVersion(pa.StringDecoder.decode(new byte[]{}, ""), AppLovinSdk.VERSION);
            // This lookup uses the context held by AppContextHolder, which initNetworks stores
            // before it calls this method.
            reportVersion(pa.StringDecoder.decode(new byte[]{}, ""), BuildConfigApi.getVersionName(AppContextHolder.getContext()));
            reportVersion(pa.StringDecoder.decode(new byte[]{}, ""), AppLovinSdk.VERSION);
            reportVersion(pa.StringDecoder.decode(new byte[]{}, ""), pa.StringDecoder.decode(new byte[]{}, ""));
            reportVersion(pa.StringDecoder.decode(new byte[]{}, ""), IronSourceUtils.getSDKVersion());
            reportVersion(pa.StringDecoder.decode(new byte[]{}, ""), UnityAds.getVersion());
            reportVersion(pa.StringDecoder.decode(new byte[]{}, ""), pa.StringDecoder.decode(new byte[]{}, ""));
            reportVersion(pa.StringDecoder.decode(new byte[]{}, ""), AdColony.getSDKVersion());
            reportVersion(pa.StringDecoder.decode(new byte[]{}, ""), InneractiveAdManager.getVersion());
            reportVersion(pa.StringDecoder.decode(new byte[]{}, ""), Tapjoy.getVersion());
            reportVersion(pa.StringDecoder.decode(new byte[]{}, ""), Chartboost.getSDKVersion());
            reportVersion(pa.StringDecoder.decode(new byte[]{}, ""), InMobiSdk.getVersion());
            reportVersion(pa.StringDecoder.decode(new byte[]{}, ""), TTAdSdk.getAdManager().getSDKVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void reportVersion(String sdkName, String version) {
        // Each version becomes one analytics event whose parameters carry the SDK name and its
        // version.
        ExtraParamsMap paramsMap = new ExtraParamsMap(sdkName, version);
        Analytics.trackMap(pa.StringDecoder.decode(new byte[]{}, ""), paramsMap);
    }

    /**
     * 初始化所有广告SDK
     *
     * @param context  应用上下文
     * @param adConfig 广告配置
     */
    public static void init(Application context, Map<String, String> adConfig) {
        // Stored first so that updateUnitIds can later re-read unit IDs from this same map.
        configMap = adConfig;

        String rewardedId = adConfig.get(pa.StringDecoder.decode(new byte[]{}, ""));
        String interstitialId = adConfig.get(pa.StringDecoder.decode(new byte[]{}, ""));
        String bannerId = adConfig.get(pa.StringDecoder.decode(new byte[]{}, ""));
        String appOpenId = adConfig.get(pa.StringDecoder.decode(new byte[]{}, ""));
        // This second set of IDs goes to the other manager family through setUnitIds, separately
        // from the first set passed to initNetworks.
        String rewardedId2 = adConfig.get(pa.StringDecoder.decode(new byte[]{}, ""));
        String interstitialId2 = adConfig.get(pa.StringDecoder.decode(new byte[]{}, ""));
        String bannerId2 = adConfig.get(pa.StringDecoder.decode(new byte[]{}, ""));
        String appOpenId2 = adConfig.get(pa.StringDecoder.decode(new byte[]{}, ""));

        // The two trailing extra IDs are null; initNetworks only prints them in its debug log.
        initNetworks(context, rewardedId, interstitialId, bannerId, appOpenId, null, null);

        setUnitIds(context, rewardedId2, interstitialId2, bannerId2, appOpenId2);
        // Unlike initWithConfig, the debug flag comes from AppPrefs rather than from the caller,
        // and the alternate first-set keys are never chosen here.
        applyConfig(context, adConfig, AppPrefs.isDebuggable(context));
    }

    /**
     * Passes the app ID and three slot IDs from the map to the ads6 manager's init, together with
     * the debug flag.
     */
    public static void applyConfig(Application context, Map<String, String> adConfig, boolean useDebug) {
        String appId = adConfig.get(pa.StringDecoder.decode(new byte[]{}, ""));
        String slotId = adConfig.get(pa.StringDecoder.decode(new byte[]{}, ""));
        String interstitialSlotId = adConfig.get(pa.StringDecoder.decode(new byte[]{}, ""));
        String splashSlotId = adConfig.get(pa.StringDecoder.decode(new byte[]{}, ""));
        String fifth = adConfig.get(pa.StringDecoder.decode(new byte[]{}, ""));
        String sixth = adConfig.get(pa.StringDecoder.decode(new byte[]{}, ""));
        ads6.AdManager.getInstance().init(context, appId, slotId, interstitialSlotId, splashSlotId, useDebug);
    }

    public static String getDefaultName() {
        return pa.StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * True when the ID last given to setUserId equals defaultValue; TextUtils.equals also treats
     * two nulls as equal.
     */
    public static boolean isConfigMatching() {
        return TextUtils.equals(mediationUserId, defaultValue);
    }

    /**
     * Returns true as soon as any of three keys holds a non-empty value that differs from its
     * compared constant; a missing key yields null and counts as not custom. For example, if only
     * the third key differs, the first two checks fall through and the third returns true.
     */
    private static boolean hasCustomKeys(Map<String, String> config) {
        String firstValue = config.get(pa.StringDecoder.decode(new byte[]{}, ""));
        String secondValue = config.get(pa.StringDecoder.decode(new byte[]{}, ""));
        String thirdValue = config.get(pa.StringDecoder.decode(new byte[]{}, ""));

        if (!TextUtils.isEmpty(firstValue) && !TextUtils.equals(firstValue, pa.StringDecoder.decode(new byte[]{}, ""))) {
            return true;
        }

        if (!TextUtils.isEmpty(secondValue) && !TextUtils.equals(secondValue, pa.StringDecoder.decode(new byte[]{}, ""))) {
            return true;
        }

        if (!TextUtils.isEmpty(thirdValue) && !TextUtils.equals(thirdValue, pa.StringDecoder.decode(new byte[]{}, ""))) {
            return true;
        }
        return false;
    }


    /**
     * Each lifecycle callback here goes to both app-open managers, the compat one first;
     * onActivityPaused forwards nothing.
     */
    public static void onActivityDestroyed(@NonNull Activity activity) {
        AppOpenAdManagerCompat.getInstance().onActivityDestroyed(activity);
        AppOpenAdManager.getInstance().onActivityDestroyed(activity);
    }

    public static void onActivityPaused(@NonNull Activity activity) {
    }

    public static void onActivityResumed(@NonNull Activity activity) {
        AppOpenAdManagerCompat.getInstance().onActivityResumed(activity);
        AppOpenAdManager.getInstance().onActivityResumed(activity);
    }

    public static void onActivityStarted(@NonNull Activity activity) {
        AppOpenAdManagerCompat.getInstance().onActivityStarted(activity);
        AppOpenAdManager.getInstance().onActivityStarted(activity);
    }

    /**
     * onPause and onResume reach only the Maticoo SDK, not the app-open managers.
     */
    public static void onPause(Activity activity) {
        MaticooAds.onPause(activity);
    }

    public static void onResume(Activity activity) {
        MaticooAds.onResume(activity);
    }

    /**
     * Takes no Activity, unlike onActivityStarted, but still reaches both app-open managers.
     */
    public static void onStart() {
        AppOpenAdManagerCompat.getInstance().onStart();
        AppOpenAdManager.getInstance().onStart();
    }

    public static void forwardEvent(String event) {
        // The field is read once into a local, so the null check and the call use the same
        // listener even if setEventListener runs in between.
        AdRewardCallback rewardedListener = eventListener;
        if (rewardedListener != null) {
            rewardedListener.onRewardGranted(event);
        }
    }

    /**
     * Only stores and logs the ID; it affects isConfigMatching, not any SDK.
     */
    public static void setUserId(String userId) {
        mediationUserId = userId;
        Log.v(TAG, pa.StringDecoder.decode(new byte[]{}, "") + mediationUserId);
    }

    /**
     * Starts from the default first-set keys. For a new user it switches to the alternate keys
     * only when hasCustomKeys finds a custom value, and otherwise returns without touching any
     * manager. For example, isNewUser false pushes the default IDs, and the interstitial and
     * banner managers also load.
     */
    public static void updateUnitIds(boolean isNewUser) {
        Log.v(TAG, pa.StringDecoder.decode(new byte[]{}, "") + isNewUser);
        if (configMap == null) {
            return;
        }
        String rewardedId = configMap.get(pa.StringDecoder.decode(new byte[]{}, ""));
        String interstitialId = configMap.get(pa.StringDecoder.decode(new byte[]{}, ""));
        String bannerId = configMap.get(pa.StringDecoder.decode(new byte[]{}, ""));
        String appOpenId = configMap.get(pa.StringDecoder.decode(new byte[]{}, ""));

        if (isNewUser) {
            // A new user with no custom values keeps whatever IDs the managers already hold.
            if (!hasCustomKeys(configMap)) {
                return;
            }

            rewardedId = configMap.get(pa.StringDecoder.decode(new byte[]{}, ""));
            interstitialId = configMap.get(pa.StringDecoder.decode(new byte[]{}, ""));
            bannerId = configMap.get(pa.StringDecoder.decode(new byte[]{}, ""));
            appOpenId = configMap.get(pa.StringDecoder.decode(new byte[]{}, ""));
        }

        // Only the first manager family is updated, and the family configured by setUnitIds keeps
        // its IDs. Rewarded and app-open use updateUnitId, while interstitial and banner use
        // setUnitIdAndLoad.
        RewardedAdManager.getInstance().updateUnitId(rewardedId);
        InterstitialAdManager2.getInstance().setUnitIdAndLoad(interstitialId);
        BannerManager.getInstance().setUnitIdAndLoad(bannerId);
        AppOpenAdManagerCompat.getInstance().updateUnitId(appOpenId);
    }

    public static void showMediationDebugger(Activity activity) {
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }

    /**
     * Stores the activity, and its application context if no context is held yet, before any SDK
     * call. Any exception from the SDK calls is swallowed, so the caller cannot tell whether setup
     * succeeded.
     */
    public static void initAppLovin(Activity activity) {
        AppContextHolder.init(activity);

        try {
            // The mediation provider is set before initializeSdk, and SdkInitLogger receives the
            // completion callback.
            AppLovinSdk.getInstance(activity).setMediationProvider(pa.StringDecoder.decode(new byte[]{}, ""));

            AppLovinSdk.initializeSdk(activity, new SdkInitLogger());

            // When the uid is empty, USER_ID_RETRY is posted to the main thread with a 2000 ms
            // delay instead of setting the identifier now.
            String uid = UserInfo.getUid();
            if (!TextUtils.isEmpty(uid)) {
                Log.v(TAG, pa.StringDecoder.decode(new byte[]{}, ""));
                AppLovinSdk.getInstance(activity).setUserIdentifier(uid);
            } else {
                // 用户ID尚未就绪，稍后重试
                AppContextHolder.getHandler().postDelayed(USER_ID_RETRY, 2000);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Passes the arguments straight through to the revenue reporter.
     */
    public static void logEvent(String tag, String key, Object data) {
        AdRevenueReporter.reportAdEvent(tag, key, data);
    }

    /**
     * Follows the same sequence as init, but the caller supplies the debug flag. In debug mode the
     * alternate first-set keys replace the defaults when hasCustomKeys finds a custom value. With
     * useDebug false, the defaults are used even when custom values exist.
     */
    public static void initWithConfig(Application context, Map<String, String> adConfig, boolean useDebug) {
        configMap = adConfig;

        String rewardedId = adConfig.get(pa.StringDecoder.decode(new byte[]{}, ""));
        String interstitialId = adConfig.get(pa.StringDecoder.decode(new byte[]{}, ""));
        String bannerId = adConfig.get(pa.StringDecoder.decode(new byte[]{}, ""));
        String appOpenId = adConfig.get(pa.StringDecoder.decode(new byte[]{}, ""));
        String rewardedId2 = adConfig.get(pa.StringDecoder.decode(new byte[]{}, ""));
        String interstitialId2 = adConfig.get(pa.StringDecoder.decode(new byte[]{}, ""));
        String bannerId2 = adConfig.get(pa.StringDecoder.decode(new byte[]{}, ""));
        String appOpenId2 = adConfig.get(pa.StringDecoder.decode(new byte[]{}, ""));

        if (useDebug && hasCustomKeys(adConfig)) {
            rewardedId = adConfig.get(pa.StringDecoder.decode(new byte[]{}, ""));
            interstitialId = adConfig.get(pa.StringDecoder.decode(new byte[]{}, ""));
            bannerId = adConfig.get(pa.StringDecoder.decode(new byte[]{}, ""));
            appOpenId = adConfig.get(pa.StringDecoder.decode(new byte[]{}, ""));
        }

        initNetworks(context, rewardedId, interstitialId, bannerId, appOpenId, null, null);

        setUnitIds(context, rewardedId2, interstitialId2, bannerId2, appOpenId2);
        applyConfig(context, adConfig, useDebug);
    }

    /**
     * AppContextHolder and Analytics are initialized before the managers. The app-open manager
     * receives the application before its unit ID.
     */
    public static void initNetworks(Application application, String rewardedId, String interstitialId, String bannerId, String appOpenId, String extraId, String otherExtraId) {
        // Comes from AppPrefs, independent of any useDebug a caller passed to initWithConfig.
        boolean useDebug = AppPrefs.isDebuggable(application);

        AppContextHolder.init(application);

        Analytics.init(application);

        RewardedAdManager.getInstance().setUnitId(rewardedId);
        InterstitialAdManager2.getInstance().setUnitId(interstitialId);
        BannerManager.getInstance().setUnitId(bannerId);

        AppOpenAdManagerCompat.getInstance().setApplication(application).setUnitId(appOpenId);

        Log.v(TAG, pa.StringDecoder.decode(new byte[]{}, ""));
        // In debug builds every ID is logged in full and AppLovin verbose logging is switched on.
        // Otherwise only the first five characters of a rewarded ID longer than six are logged: an
        // 8-character ID logs its first 5, and a 6-character ID logs nothing.
        if (useDebug) {
            Log.v(TAG, pa.StringDecoder.decode(new byte[]{}, "") + rewardedId + pa.StringDecoder.decode(new byte[]{}, "") + interstitialId + pa.StringDecoder.decode(new byte[]{}, "") + bannerId + pa.StringDecoder.decode(new byte[]{}, "") + extraId + pa.StringDecoder.decode(new byte[]{}, "") + otherExtraId);
            AppLovinSdk.getInstance(application).getSettings().setVerboseLogging(true);
        } else if (!TextUtils.isEmpty(rewardedId) && rewardedId.length() > 6) {
            Log.v(TAG, pa.StringDecoder.decode(new byte[]{}, "") + rewardedId.substring(0, 5));
        }

        // Runs after AppContextHolder.init and Analytics.init above, and its version lookups read
        // the held context.
        logSdkVersions();
    }

    /**
     * Sets unit IDs on the second manager family only, without the context, analytics or logging
     * work that initNetworks does.
     */
    public static void setUnitIds(Application application, String rewardedId, String interstitialId, String bannerId, String appOpenId) {
        AppOpenAdManager.getInstance().setApplication(application).setUnitId(appOpenId);
        BannerAdManager.getInstance().setUnitId(bannerId);
        RewardedAdManager2.getInstance().setUnitId(rewardedId);
        InterstitialAdManager.getInstance().setUnitId(interstitialId);
    }

    /**
     * Passing null turns forwardEvent into a no-op.
     */
    public static void setEventListener(AdRewardCallback rewardedListener) {
        eventListener = rewardedListener;
    }
}
