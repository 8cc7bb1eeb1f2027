/*
 * Static entry points that the game's JavaScript layer calls into Java, each forwarding to ad,
 * analytics, device or SDK helpers. Some methods answer synchronously with a return value. The
 * callback methods compute a value right away and send it back through
 * ExportJavaFunction.CallBackToJS, keyed by the caller's cbId. Many others only wrap their
 * arguments in a task and post it to AppState.getHandler(), so the work runs later on that
 * handler's thread and the caller returns before it happens. The only ordering the code itself
 * sets up is in initSdk and init: the source name is set, then the initialized flag, then the
 * setup task is posted.
 */
package ads;

import android.text.TextUtils;
import android.util.Log;

import app.analytics.Analytics;
import app.analytics.UserInfo;
import app.AdjustTracker;
import app.device.ClientInfoUtils;
import app.device.DeviceUtils;
import reporting.ErrorReporter;
import app.util.StringDecoder;
import com.unity3d.sdk.core.AppState;
import com.unity3d.sdk.core.PlatformFlags;
import com.unity3d.sdk.core.netopt.netopt.NetOptCtrl;
import dialog.SdkFacade;
import ads.reward.RewardAdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsBridge {
    /**
     * Shared log tag for every Log call in this class, decoded once when the class loads.
     */
    static String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Only queues the task, so nothing about the interstitial is known when this returns.
     */
    public static void showInterstitialAd(String placement) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        AppState.getHandler().post(new InterstitialShowTask(placement));
    }

    /**
     * Runs SdkFacade.requestOrderList on the caller's thread; nothing is posted.
     */
    public static void resetAdSession() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        SdkFacade.getInstance().requestOrderList();
    }

    /**
     * The initialized flag is set before SetupTask is posted with a 10 ms delay, so any check of
     * the flag made during that delay already sees true, even though setup has not run yet.
     */
    public static void init() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        AdSdkManager.getInstance().initialized = true;
        AppState.getHandler().postDelayed(new SetupTask(), 10L);
    }

    /**
     * Same as trackEventObjects with back set to false.
     */
    public static void trackEvent(String event, Map<String ,Object> map) {
        trackEventObjects(event, map, false);
    }

    public static void setDebugLevel(int level) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // The level is captured in the task and applied only when the handler runs it.
        AppState.getHandler().post(new NetOptTask(level));
    }

    public static void logEvent(String event) {
        logEventWithFlag(event, false);
    }

    /**
     * Only _channel is used; the first three arguments are ignored. The source name is set before
     * init() so it is already in place when the delayed SetupTask runs.
     */
    public static void initSdk(String str1, String str2, String str3, String _channel) {
        AdSdkManager.getInstance().setSourceName(_channel);
        init();
    }

    public static boolean hasRewardedVideo2(String placement) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Synchronous query, unlike the posted variants; the answer reflects RewardAdManager's
        // state at the moment of the call.
        return RewardAdManager.getInstance().hasRewardedVideo(placement);
    }

    public static void startServices() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        AppState.getHandler().post(new CancelVibrationTask());
    }

    public static void loadInterstitialAsync(String placement) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + placement);
        // Posts a ShowNextNativeTask carrying the placement.
        AppState.getHandler().post(new ShowNextNativeTask(placement));
    }

    public static void hideBannerAsync(String offerId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + offerId);
        // Posts an OpenOfferTask carrying offerId.
        AppState.getHandler().post(new OpenOfferTask(offerId));
    }

    public static void showAdAsync(String event, String json) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // The json argument is passed to LogEventTask as a raw string, unparsed here.
        AppState.getHandler().post(new LogEventTask(event, json));
    }

    public static void trackParamsAsync(String event, String params) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // If DeviceUtils returns null for params, the event is dropped without any log, unlike
        // trackEventWithMap, which substitutes an empty map.
        Map<String, String> map = DeviceUtils.parseJsonToMap(params);
        if (map != null) {
            AppState.getHandler().post(new MapEventTask(event, map));
        }
    }

    public static void callbackHasVideo(Object cbId, String placement) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        boolean has = RewardAdManager.getInstance().hasRewardedVideo(placement);
        // The boolean reaches JS only through the callback registered under cbId, not as a return
        // value.
        ExportJavaFunction.CallBackToJS(cbId, StringDecoder.decode(new byte[]{}, ""), has);
    }

    public static void callbackAdAvailable(Object cbId, String placement) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Uses isAdAvailable, a separate check from hasRewardedVideo in callbackHasVideo.
        boolean available = RewardAdManager.getInstance().isAdAvailable(placement);
        ExportJavaFunction.CallBackToJS(cbId, StringDecoder.decode(new byte[]{}, ""), available);
    }

    public static boolean isAdAvailable(String placement) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        return RewardAdManager.getInstance().isAdAvailable(placement);
    }

    public static void requestRewardedVideo(String placement) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Runs on the caller's thread; no task is posted.
        RewardAdManager.getInstance().requestRewardedVideo(placement);
    }

    public static void setUserPropertyAsync(String url) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Posts an OpenUrlTask carrying url.
        AppState.getHandler().post(new OpenUrlTask(url));
    }

    public static void setUserId(String userId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Passes userId to SdkFacade.consumeIfNew synchronously.
        SdkFacade.getInstance().consumeIfNew(userId);
    }

    public static long getTimestamp() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Returns SdkFacade's currentServerTime as a long; getElapsedSeconds returns the same
        // value as a float.
        return SdkFacade.getInstance().currentServerTime();
    }

    public static String getAttribution() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        return AdjustTracker.getAttribution();
    }

    public static void showRewardedAsync(String placement) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Posts an OpenSessionTask carrying the placement.
        AppState.getHandler().post(new OpenSessionTask(placement));
    }

    public static void setSwitchAsync(String placement, boolean withLoading) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Both arguments are captured in the RequestPlacementTask.
        AppState.getHandler().post(new RequestPlacementTask(placement, withLoading));
    }

    public static void logEventWithFlag(String event, final boolean back) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + event + StringDecoder.decode(new byte[]{}, "") + back);
        // Events equal to this decoded string are skipped. String.equals returns false for a null
        // argument, so a null event is not filtered and reaches Analytics.
        if (StringDecoder.decode(new byte[]{}, "").equals(event)) {
            return;
        }
        // Every accepted call counts as exactly one occurrence.
        Analytics.trackCountEvent(event, 1,  back);
    }

    public static void setNumericProperty(String permission, int requestCode) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + permission);
        // Posts an ActivityRequestTask carrying both the permission and requestCode.
        AppState.getHandler().post(new ActivityRequestTask(permission, requestCode));
    }

    /**
     * Builds the string from the current resource configuration locale, which may differ from
     * Locale.getDefault used by getCountryCode.
     */
    public static String getLocaleString() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        String s = AppState.getContext().getResources().getConfiguration().locale.toString();
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + s);
        // TextUtils.isEmpty is also true for null, so a null locale string skips the rewriting and
        // is returned unchanged.
        if (!TextUtils.isEmpty(s)) {
            // Replaces every occurrence of one decoded substring with another before splitting.
            s = s.replace(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            // String.split treats the decoded separator as a regular expression. For segments A, B
            // and C, the next step yields A, the decoded joiner, then B; one or two segments leave
            // s as it was after the replace.
            String[] ss = s.split(StringDecoder.decode(new byte[]{}, ""));
            if (ss.length > 2) {// 超过两段时只保留前两段
                s = ss[0] + StringDecoder.decode(new byte[]{}, "") + ss[1];
            }
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + s);
        return s;
    }

    public static boolean isAdEnabled() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // The answer comes from SdkFacade.isPurchaseReady; callbackAdEnabled reports the same
        // value.
        boolean ok = SdkFacade.getInstance().isPurchaseReady();
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + ok);
        return ok;
    }

    public static void setIntAttribute(int key, String msg) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + key);
        // Any exception from SdkFacade.logEvent is printed and swallowed, so the JS caller never
        // sees the failure.
        try {
            SdkFacade.getInstance().logEvent(key, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackEventAsync(String placement) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Posts a ShowRewardedVideoTask carrying the placement.
        AppState.getHandler().post(new ShowRewardedVideoTask(placement));
    }

    public static void logEventWithData(String event, String data, final boolean back) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + event + StringDecoder.decode(new byte[]{}, "") + data
                + StringDecoder.decode(new byte[]{}, "") + back);
        // Same decoded-string guard as logEventWithFlag; a null event passes through.
        if (StringDecoder.decode(new byte[]{}, "").equals(event)) {
            return;
        }
        Analytics.trackTimedEvent(event, data,  back);
    }

    /**
     * Posts a VibratePatternTask with the pattern and repeat count; this method does not log.
     */
    public static void setRewardCount(String pattern, int repeat) {
        AppState.getHandler().post(new VibratePatternTask(pattern, repeat));
    }

    public static void setUserProperty(String placement) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + placement);
        // Same call as setUserAlias; both pass a single string to submitCharge.
        SdkFacade.getInstance().submitCharge(placement);
    }

    public static void loadBannerAsync(String unitId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + unitId);
        // Posts a HideUnitTask carrying unitId.
        AppState.getHandler().post(new HideUnitTask(unitId));
    }

    public static String getSdkVersion() {
        // Returns UserInfo.getUidToken unchanged.
        return UserInfo.getUidToken();
    }

    public static String getClientInfo() {
        // getClientInfo is called twice, once for the log and once for the return, so the logged
        // and returned values can differ if the info changes between the calls.
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + ClientInfoUtils.getClientInfo());
        return ClientInfoUtils.getClientInfo();
    }

    public static String getSessionId() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Returns whatever id SdkFacade currently has cached; nothing is fetched here.
        String sessionId = SdkFacade.getInstance().getCachedId();
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + sessionId);
        return sessionId;
    }

    public static void callbackAdEnabled(Object cbId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        boolean adEnabled = SdkFacade.getInstance().isPurchaseReady();
        ExportJavaFunction.CallBackToJS(cbId, StringDecoder.decode(new byte[]{}, ""), adEnabled);
    }

    public static void callbackSessionId(Object cbId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        String adSessionId = SdkFacade.getInstance().getCachedId();
        ExportJavaFunction.CallBackToJS(cbId, StringDecoder.decode(new byte[]{}, ""), adSessionId);
    }

    public static void setUserAlias(String value) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + value);
        SdkFacade.getInstance().submitCharge(value);
    }

    /**
     * Passes the lookup through to SdkFacade, with def as the fallback.
     */
    public static String getStringValue(String key, String def) {
        return SdkFacade.getInstance().getString(key, def);
    }

    public static void setUserDataJson(int q, String info) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + q);
        try {
            // A null or empty map is not sent; the raw info string is logged as an error instead.
            // Exceptions from parsing or sending are printed and swallowed.
            Map<String, String> map = DeviceUtils.parseJsonToMap(info);
            if (map != null && !map.isEmpty() ) {
                SdkFacade.getInstance().sendEvent(q, map);
            } else {
                Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setUserTag(String key) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Passes key to SdkFacade.refreshOrders synchronously.
        SdkFacade.getInstance().refreshOrders(key);
    }

    public static void callbackCountry(Object cbId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Reuses getCountryCode, so the value comes from Locale.getDefault.
        String country = getCountryCode();
        ExportJavaFunction.CallBackToJS(cbId, StringDecoder.decode(new byte[]{}, ""), country);
    }

    public static void sendJsonEvent(String eventStr, JSONObject jsonObject, boolean o2) {
        // Forwards the JSONObject and flag to Analytics without checking them.
        Analytics.trackObjectEvent(eventStr, jsonObject, o2);
    }

    public static void logMessage(String msg) {
        // Logs msg as given, with no decoded prefix, unlike logInfo.
        Log.v( TAG, msg);
    }

    public static void logInfo(String message) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + message);
    }

    public static boolean isNetOptSuccessUsed() {
        boolean successUsed;
        // NetOptCtrl is consulted only when the platform flag is true; otherwise the result is
        // false and its instance is never requested.
        if (PlatformFlags.isOreoAndEnabled()) {
            successUsed = NetOptCtrl.getInstance().isSuccessUsed();
        } else {
            successUsed = false;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + successUsed);
        return successUsed;
    }

    public static void loadRewardedAsync(String placement) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + placement);
        // Posts an OpenMarketTask carrying the placement.
        AppState.getHandler().post(new OpenMarketTask(placement));
    }

    public static String getPlatformName() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        return ClientInfoUtils.getPlatformName();
    }

    public static void logDataEvent(String key, String value) {
        // Same as logEventWithData with back set to false.
        logEventWithData(key, value, false);
    }

    public static String getVersion() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        return ClientInfoUtils.getVersion();
    }

    /**
     * Reads an array under a decoded key and casts each element to Integer. Any exception is
     * caught, and queryItems still receives the ids collected before the failure. For an array of
     * 1, 2 and "x", the cast fails on "x" and queryItems receives [1, 2]. Invalid JSON or a
     * missing key gives an empty list.
     */
    public static void setCohortIds(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        List<Integer> cohortIds = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray array = jsonObject.getJSONArray(
                    StringDecoder.decode(new byte[]{86, 95, 93, 95, 109, 80, 81, 67}, ""));
            for (int i = 0; i < array.length(); i++) {
                cohortIds.add((Integer)array.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkFacade.getInstance().queryItems(cohortIds);
    }

    public static void reportStringError(String event, String info, boolean back) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + event + StringDecoder.decode(new byte[]{}, "") + back);
        // Null or empty info is logged as an error and never reaches Analytics.
        if (TextUtils.isEmpty(info)) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        try {
            Analytics.trackJson(event, info,back);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1.0F when the permission check on the decoded name fails; otherwise it returns
     * DeviceUtils.getForegroundTime for packageName. Callers can therefore tell a denied check
     * apart from a real value.
     */
    public static float getBatteryLevel(String packageName) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        if (!hasPermissionGranted(StringDecoder.decode(new byte[]{}, ""))) {
            return -1.0F;
        }
        float foregroundTime = DeviceUtils.getForegroundTime(packageName);
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + foregroundTime);
        return foregroundTime;
    }

    /**
     * Prepares, then checks on the same thread. ShowPlacementTask is posted only when a video is
     * reported, so the returned boolean tells the caller whether a show was queued.
     */
    public static boolean showRewardedVideo(String placement) {
        RewardAdManager.getInstance().prepareRewardedVideo(placement);
        boolean hasVideo = RewardAdManager.getInstance().hasRewardedVideo(placement);
        if (hasVideo) {
            AppState.getHandler().post(new ShowPlacementTask(placement));
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + hasVideo);
        return hasVideo;
    }

    public static void setStringProperty(String platform, String value) {
        // Delegates to reportStringError with back set to false, so empty values are rejected
        // there.
        reportStringError(platform, value, false);
    }

    public static boolean hasPermissionGranted(String permission) {
        boolean granted;
        // A case-insensitive match on one decoded name routes to the usage-stats check. Every
        // other name, including null, since equalsIgnoreCase(null) is false, goes to
        // DeviceUtils.hasPermission.
        if (StringDecoder.decode(new byte[]{}, "").equalsIgnoreCase(permission)) {
            granted = DeviceUtils.hasUsageStatsPermission();
        } else {
            granted = DeviceUtils.hasPermission(AppState.getContext(), permission);
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + granted);
        return granted;
    }

    public static void trackEventObjects(String event, Map<String, Object> map, boolean back) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + event + StringDecoder.decode(new byte[]{}, "") + back);
        // Forwards the map with no null check of its own.
        Analytics.trackMapEvent(event, map,back);
    }
    public static float getFloatParam(String key, float def) {
        // Passes the lookup through to SdkFacade, with def as the fallback.
        return SdkFacade.getInstance().getFloat(key, def);
    }

    public static void showBannerAd(String unitId, int x, int y, int width, int height) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + unitId);
        // Position and size are captured in the ShowUnitTask and applied when the handler runs it.
        AppState.getHandler().post(new ShowUnitTask(unitId, x, y, width, height));
    }

    public static boolean getBoolValue(String key, boolean def) {
        // Passes the lookup through to SdkFacade.getFlag, with def as the fallback.
        return SdkFacade.getInstance().getFlag(key, def);
    }

    public static void setPairAttribute(int q, String key, String value) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + q);
        // Exceptions from sendEventWithExtra are printed and swallowed.
        try {
            SdkFacade.getInstance().sendEventWithExtra(q, key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void preloadAd(String placement) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + placement);
        // Posts a HideBannersTask carrying the placement.
        AppState.getHandler().post(new HideBannersTask(placement));
    }

    public static boolean checkPermission(String pkgName) {
        // Returns DeviceUtils.isPackageInstalled for pkgName.
        return DeviceUtils.isPackageInstalled(AppState.getContext(), pkgName);
    }

    public static String getDeviceToken() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // The returned value comes from AdjustTracker.resolveChannel.
        String dt = AdjustTracker.resolveChannel();
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + dt);
        return dt;
    }

    public static void setOrientation(int position) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + position);
        // Posts a ShowBannerTask carrying position.
        AppState.getHandler().post(new ShowBannerTask(position));
    }

    public static void sendTwoStringEvent(String placement, String network, int maxCount) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + placement + StringDecoder.decode(new byte[]{}, "") + network);
        // All three arguments are captured in the RequestOffersTask; maxCount is not logged.
        AppState.getHandler().post(new RequestOffersTask(placement, network, maxCount));
    }

    public static void callbackUptime(Object cbId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Sends the long value from currentServerTime to JS without conversion.
        long unixTs = SdkFacade.getInstance().currentServerTime();
        ExportJavaFunction.CallBackToJS(cbId, StringDecoder.decode(new byte[]{}, ""), unixTs);
    }

    public static void closeAdAsync(String placement) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Posts a FetchBalanceTask carrying the placement.
        AppState.getHandler().post(new FetchBalanceTask(placement));
    }

    public static void callbackNetworkConnected(Object cbId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Computes the state synchronously, then delivers it through the callback.
        boolean connected = ClientInfoUtils.isNetworkConnected(AppState.getContext());
        ExportJavaFunction.CallBackToJS(cbId, StringDecoder.decode(new byte[]{}, ""), connected);
    }

    public static boolean isNetworkConnected() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        return ClientInfoUtils.isNetworkConnected(AppState.getContext());
    }

    public static boolean isAdReadyFor(String input) {
        // Returns SdkFacade.hasFeature for input.
        return SdkFacade.getInstance().hasFeature(input);
    }

    public static void callbackLocale(Object cbId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Reuses getLocaleString, so JS receives the same rewritten string, trimmed to two
        // segments.
        String localeStr = getLocaleString();
        ExportJavaFunction.CallBackToJS(cbId, StringDecoder.decode(new byte[]{}, ""), localeStr);
    }

    /**
     * Widening the long to float keeps only 24 bits of precision. For example, 16,777,217 becomes
     * 16,777,216, so large values lose their low digits.
     */
    public static float getElapsedSeconds() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        return SdkFacade.getInstance().currentServerTime();
    }

    public static void reportError(String error) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Hands the string to ErrorReporter on the caller's thread.
        ErrorReporter.reportError(error);
    }

    public static String getCountryCode() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Locale.getCountry returns an empty string when the default locale has no region.
        String country = Locale.getDefault().getCountry();
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + country);
        return country;
    }

    public static void trackEventWithMap(String event, String params, int count) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        Map<String, String> map = DeviceUtils.parseJsonToMap(params);
        // A null parse result becomes an empty HashMap, so the event is still posted and the null
        // check in trackEventWithParams passes on this path.
        map = map == null ? new HashMap<>() : map;
        trackEventWithParams(event, map, count);
    }

    public static void trackEventWithParams(String event, Map<String, String> map, int count) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Direct callers passing null get nothing posted and no log.
        if (map != null) {
            AppState.getHandler().post(new ParamsEventTask(event, map, count));
        }
    }

    public static void trackEventStrings(String event, Map<String, String> map) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Same posting as trackParamsAsync, but the caller supplies an already-built map.
        if (map != null) {
            AppState.getHandler().post(new MapEventTask(event, map));
        }
    }

    public static String getSdkVersionString() {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + UserInfo.getUidLong());
        // getUidLong is read twice, for the log and the return, and converted to its decimal
        // string.
        return "" + UserInfo.getUidLong();
    }

    public static void showMediationDebugger() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        try {
            // The activity comes from this package's AdSdkManager but is passed to
            // app.ads2.AdSdkManager, a different class with the same simple name. Any exception is
            // printed and swallowed.
            app.ads2.AdSdkManager.showMediationDebugger(AdSdkManager.getInstance().getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void callMethod(String first, String second, Object value) {
        // Forwards all three arguments to app.ads2.AdSdkManager.logEvent.
        app.ads2.AdSdkManager.logEvent(first, second, value);
    }

    public static void setAnalyticsProperty(String key, String value) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Forwards the key and value to Analytics.trackUserProperty on the caller's thread.
        Analytics.trackUserProperty(key, value);
    }

    public static void checkUpdate(){
        // Posts a ClearCacheTask; this method does not log.
        AppState.getHandler().post(new ClearCacheTask());
    }

    public static void setFrameRate(int duration, int amplitude){
        // Posts a VibrateTask with duration and amplitude; this method does not log.
        AppState.getHandler().post(new VibrateTask(duration, amplitude));
    }

    public static void setDebugLogging(boolean enabled) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + enabled);
    }

    /**
     * Like showRewardedVideo, but the result goes to JS before ShowPlacementTask is posted. The JS
     * callback therefore fires before the show is even queued, and well before it runs.
     */
    public static void callbackRewardedVideo(Object cbId, String placement) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        RewardAdManager.getInstance().prepareRewardedVideo(placement);
        boolean has = RewardAdManager.getInstance().hasRewardedVideo(placement);
        ExportJavaFunction.CallBackToJS(cbId, StringDecoder.decode(new byte[]{}, ""), has);
        if (has) {
            AppState.getHandler().post(new ShowPlacementTask(placement));
        }
    }

    public static void setUserIdAsync(String placement){
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Posts a HasRewardedVideoTask carrying the placement.
        AppState.getHandler().post(new HasRewardedVideoTask(placement));
    }

    public static void setStringValue(String key, String value) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + key + StringDecoder.decode(new byte[]{}, "") + value);
        // Uses the two-argument submitCharge, unlike setUserProperty and setUserAlias, which pass
        // one string.
        SdkFacade.getInstance().submitCharge(key, value);
    }
}
