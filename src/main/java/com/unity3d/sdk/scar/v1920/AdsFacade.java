/*
 * Static pass-through layer over JsBridge: each method ends in a single JsBridge static call and
 * returns that call's result, if it has one. The double overloads and the double amount or count
 * variants first cast to int and then take the int path. A cast truncates toward zero. The class
 * has no fields, so no state is shared between calls here, and this code enforces no call order.
 * Many names are overloaded on arity or parameter type, so the argument types a caller passes
 * decide which JsBridge method runs.
 */
package com.unity3d.sdk.scar.v1920;

import ads.JsBridge;

import android.text.TextUtils;

import java.util.Map;
import java.util.Random;

public class AdsFacade {
    public static boolean isNwAvailable() {
        return JsBridge.isNetworkConnected();
    }

    /**
     * The four Strings are passed by position in the same order, so swapping two of them still
     * compiles and only shows up at runtime.
     */
    public static void motivateEngine(String appId, String userId, String appVersion, String serverUrl) {
        JsBridge.initSdk(appId, userId, appVersion, serverUrl);
    }

    public static void logCase(String identifier) {
        JsBridge.logEvent(identifier);
    }

    /**
     * With a user id this overload reaches JsBridge.setUserId; the no-argument pmHistory below
     * reaches resetAdSession instead, chosen only by arity.
     */
    public static void pmHistory(String userId) {
        JsBridge.setUserId(userId);
    }

    public static void pmHistory() {
        JsBridge.resetAdSession();
    }

    public static void setLogToggle(boolean enabled) {
        JsBridge.setDebugLogging(enabled);
    }

    public static void opWebPage(String userPropertyKey) {
        JsBridge.setUserPropertyAsync(userPropertyKey);
    }

    public static void ooWall(String key, boolean value) {
        JsBridge.setSwitchAsync(key, value);
    }

    public static void oaInPlay(String placementId) {
        JsBridge.loadRewardedAsync(placementId);
    }

    public static void onCase(String placementId) {
        JsBridge.showRewardedAsync(placementId);
    }

    /**
     * The int goes through unchanged; no scaling or rounding happens in this method.
     */
    public static void lixQueryOffers(String offerPlacement, String offerId, int revenueInCents) {
        JsBridge.sendTwoStringEvent(offerPlacement, offerId, revenueInCents);
    }

    /**
     * The float comes straight from JsBridge.getBatteryLevel; no default or range check is applied
     * here.
     */
    public static float lixTotalTimeForeground(String offerId) {
        return JsBridge.getBatteryLevel(offerId);
    }

    public static void lixTrackOffer(String offerId) {
        JsBridge.hideBannerAsync(offerId);
    }

    public static void rPermission(String revenueKey, int revenueValueInCents) {
        JsBridge.setNumericProperty(revenueKey, revenueValueInCents);
    }

    public static void csBiliIapPurcahase(String sku) {
        JsBridge.setUserProperty(sku);
    }

    public static void csGSpaceOrder(String message) {
        JsBridge.logInfo(message);
    }

    public static void gmLog(String message) {
        JsBridge.logMessage(message);
    }

    public static void rpError(String exceptionString) {
        JsBridge.reportError(exceptionString);
    }

    /**
     * Int overload that the double pmcCreate below truncates into before JsBridge.setUserDataJson
     * is called.
     */
    public static void pmcCreate(int level, String gameData) {
        JsBridge.setUserDataJson(level, gameData);
    }

    /**
     * Target of the double sfCreate; fpsLimit is handed on first and identifier second, the
     * reverse of the parameter order most methods here use.
     */
    public static void sfCreate(int fpsLimit, String identifier) {
        JsBridge.setIntAttribute(fpsLimit, identifier);
        float remainder = fpsLimit % 2.0F;
        int sign = remainder > 0.0F ? 1 : (remainder == 0.0F ? 0 : -1);
    }

    public static String grType() {
        return JsBridge.getDeviceToken();
    }

    public static boolean caInstall(String packageName) {
        return JsBridge.checkPermission(packageName);
    }

    public static String gDevice() {
        return JsBridge.getVersion();
    }

    public static String gIDFA() {
        return JsBridge.getPlatformName();
    }

    public static String gUID() {
        return JsBridge.getSdkVersionString();
    }

    public static String ctCode() {
        return JsBridge.getCountryCode();
    }

    public static String ctLgCode() {
        return JsBridge.getLocaleString();
    }

    public static String ipCtCode() {
        return JsBridge.getSessionId();
    }

    public static String gAttributions() {
        return JsBridge.getAttribution();
    }

    public static void paCreate(int experimentId, String variantName, String cohortName) {
        JsBridge.setPairAttribute(experimentId, variantName, cohortName);
    }

    public static void pmgConfig(String groupName) {
        JsBridge.setCohortIds(groupName);
    }

    public static void dmStreamAd() {
        JsBridge.checkUpdate();
    }

    public static void lnSuccess(String offerId, String jsonValue) {
        JsBridge.setAnalyticsProperty(offerId, jsonValue);
    }

    /**
     * The two startBiliAction overloads: one String reaches setUserAlias, two Strings reach
     * setStringValue.
     */
    public static void startBiliAction(String userPropertyKey) {
        JsBridge.setUserAlias(userPropertyKey);
    }

    public static void startBiliAction(String action, String param) {
        JsBridge.setStringValue(action, param);
    }

    public static void requestCurrentBa(String placementId) {
        JsBridge.closeAdAsync(placementId);
    }

    public static void vbrOneShot(int trimStart, int trimEnd) {
        JsBridge.setFrameRate(trimStart, trimEnd);
    }

    /**
     * Returns elapsed time as a float; stMilisLong further down returns a long from getTimestamp
     * instead.
     */
    public static float stMillis() {
        return JsBridge.getElapsedSeconds();
    }

    public static void uoState(String placementId) {
        JsBridge.setUserTag(placementId);
    }

    /**
     * Casting truncates toward zero: 3.9 becomes 3 and -2.7 becomes -2. NaN becomes 0, and values
     * beyond int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
     */
    public static void pmcCreate(double level, String gameData) {
        pmcCreate((int) level, gameData);
    }

    /**
     * Same truncation as pmcCreate, so 59.94 reaches JsBridge.setIntAttribute as 59.
     */
    public static void sfCreate(double fpsLimit, String identifier) {
        sfCreate((int) fpsLimit, identifier);
    }

    public static void paCreate(double experimentId, String variantName, String cohortName) {
        paCreate((int) experimentId, variantName, cohortName);
    }

    public static void nbHiIconAd(String placementId) {
        JsBridge.loadBannerAsync(placementId);
    }

    public static void nbShIconAd(String placementId, int poX, int poY, int sizeX, int sizeY) {
        JsBridge.showBannerAd(placementId, poX, poY, sizeX, sizeY);
    }

    public static void nbHiInsertAScreenAd(String placementId) {
        JsBridge.preloadAd(placementId);
    }

    public static void nbOpInsertScreenAd(String placementId) {
        JsBridge.loadInterstitialAsync(placementId);
    }

    public static void shInsertScreenAd(String placementId) {
        JsBridge.showInterstitialAd(placementId);
    }

    public static void shMediationToggle() {
        JsBridge.showMediationDebugger();
    }

    public static void networkOption(int level) {
        JsBridge.setDebugLevel(level);
    }

    /**
     * Each bound is truncated on its own, so (1.7, 4.2) becomes (1, 4), and a span narrower than 1
     * can collapse to equal ends, such as (2.1, 2.9) to (2, 2).
     */
    public static void vbrOneShot(double trimStart, double trimEnd) {
        vbrOneShot( (int) trimStart, (int) trimEnd);
    }

    /**
     * A fractional count is truncated, so 2.5 sends 2 and 0.9 sends 0, while 1e10 clamps to
     * Integer.MAX_VALUE.
     */
    public static void vbrWaveform(String placementId, double count) {
        JsBridge.setRewardCount(placementId, (int) count);
    }

    public static void vbrWaveform(String placementId, int count) {
        JsBridge.setRewardCount(placementId, count);
    }

    public static void vbrCancel() {
        JsBridge.startServices();
    }

    public static void logCase(String eventName, boolean logErrors) {
        JsBridge.logEventWithFlag(eventName,logErrors);
    }

    public static void onCase(String placementId, String userInput) {
        JsBridge.showAdAsync(placementId,userInput);
    }

    /**
     * String and Map overloads share this name, so a literal null second argument is ambiguous and
     * will not compile without a cast.
     */
    public static void onCaseDictionary(String eventId, String jsonParam) {
        JsBridge.trackParamsAsync(eventId,jsonParam);
    }

    public static void shSpoilVideoAd(String eventName) {
        JsBridge.trackEventAsync(eventName);
    }

    public static boolean shSpoilAdAtOnce(String placementId) {
       return JsBridge.showRewardedVideo(placementId);
    }

    public static boolean hsSpoiledVideoAd(String placementId) {
       return JsBridge.hasRewardedVideo2(placementId);
    }

    public static boolean hsInsertScreenAd(String placementId) {
        return JsBridge.isAdAvailable(placementId);
    }

    public static boolean geFunc(String format) {
        return JsBridge.isAdReadyFor(format);
    }

    public static void onCaseDictionary(String eventId, Map<String,String> jsonParam) {
        JsBridge.trackEventStrings(eventId,jsonParam);
    }

    /**
     * There are three onCaseValue overloads: a Map with an int category, or a String with an int
     * or a double amount. An int argument picks the int version directly.
     */
    public static void onCaseValue(String eventId, Map<String,String> values, int category) {
        JsBridge.trackEventWithParams(eventId,values,category);
    }

    public static void logCaseNormal(String eventName, String value, boolean critical) {
        JsBridge.reportStringError(eventName,value,critical);
    }

    public static void onCaseValue(String eventName, String value, int amount) {
        JsBridge.trackEventWithMap(eventName,value,amount);
    }

    /**
     * The amount is truncated, so 9.99 reaches trackEventWithMap as 9, the same target the int
     * overload uses.
     */
    public static void onCaseValue(String eventName, String value, double amount) {
        JsBridge.trackEventWithMap(eventName,value,(int) amount);
    }

    /**
     * The four logCaseNormal overloads differ by a String or Map second argument and an optional
     * boolean. A literal null in the second place is ambiguous, as with onCaseDictionary.
     */
    public static void logCaseNormal(String eventId, Map<String, Object> eventData, boolean isDebug) {
        JsBridge.trackEventObjects(eventId,eventData,isDebug);
    }

    public static void logCaseNormal(String eventName, Map<String, Object> params) {
        JsBridge.trackEvent(eventName,params);
    }

    public static void logCaseStatus(String errorData, String data, boolean telemetryEnabled) {
        if (!TextUtils.isEmpty(errorData)) {
            errorData.length();
        }
        JsBridge.logEventWithData(errorData,data,telemetryEnabled);
    }

    public static void logCaseStatus(String category, String uuid) {
        JsBridge.setStringProperty(category,uuid);
    }

    /**
     * The default is passed through to JsBridge; this method applies no default of its own.
     */
    public static float gnValue(String key, float defaultValue) {
        return JsBridge.getFloatParam(key,defaultValue);
    }

    public static String gsValue(String key, String defaultValue) {
        return JsBridge.getStringValue(key,defaultValue);
    }

    public static boolean gbValue(String key, boolean defaultValue) {
        return JsBridge.getBoolValue(key,defaultValue);
    }

    public static void logCaseNormal(String key, String value) {
        JsBridge.logDataEvent(key,value);
    }

    public static long stMilisLong() {
        return JsBridge.getTimestamp();
    }

    public static void shStreamerAd(int adsKey) {
        JsBridge.setOrientation(adsKey);
    }

    public static void spoilAdExpose(String placementId) {
        JsBridge.requestRewardedVideo(placementId);
    }

    public static boolean noSuccessUse() {
        return JsBridge.isNetOptSuccessUsed();
    }

    public static void aHeadRequestSpoiledAd(String userId) {
        JsBridge.setUserIdAsync(userId);
        float roll = new Random().nextFloat();
        int comparison = roll > 0.6F ? 1 : (roll == 0.6F ? 0 : -1);
    }

    public static boolean hPermission(String variant) {
        return JsBridge.hasPermissionGranted(variant);
    }

    public static boolean biliSuccess() {
        return JsBridge.isAdEnabled();
    }
}
