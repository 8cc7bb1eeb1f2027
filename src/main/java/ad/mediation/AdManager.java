/*
 * Acts as the single entry point between the app and its ad layer: it starts the ad SDKs, applies
 * remote JSON configuration, and routes show requests to AdWaterfallManager and the banner
 * managers. initialize wires everything once, in a fixed sequence, and registers listener proxies
 * that each receive this instance. Each config handler applies its JSON only until a one-shot flag
 * records success; most handlers also depend on PlatformFlags. The rewarded show methods fall back
 * to an interstitial when no rewarded video is available, and they notify interstitialAdListener
 * before doing so. The reporting wrappers send small nested JSON events through Analytics.
 */
package ad.mediation;

import ads2.AdWaterfallCache;
import ads2.BannerAdManager;
import ads3.BannerManager;
import ads3.InterstitialAdManager2;
import ads3.RewardedAdManager;
import app.ads2.AdSdkManager;
import app.analytics.Analytics;
import app.analytics.Logger;
import codec.StringDecoder;
import config.ConfigParser;
import com.unity3d.sdk.core.AppState;
import ads3.AdListener;
import ads5.PricedAdListener;
import ads5.ScheduledAdListener;
import listeners.InterstitialStateListener;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager {
    /**
     * Tag passed to every Log and Logger call in this class.
     */
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Created eagerly when the class loads, and the private constructor blocks any other instance,
     * so all callers share one set of flags and listeners.
     */
    private static final AdManager INSTANCE = new AdManager();
    /**
     * Each flag below belongs to one config handler and makes that handler return early once set;
     * nothing in this class resets them, so each config is applied at most once per process.
     */
    private boolean initialPlacementsLoaded = false;
    private boolean offerwallConfigLoaded = false;
    private boolean interstitialConfigLoaded = false;
    private boolean rewardConfigLoaded = false;
    private boolean adConfigLoaded = false;
    private boolean placementsLoaded = false;
    /**
     * Filled only through the setters; package-visible so other classes in this package can read
     * them. Of the four, only interstitialAdListener is read in this file.
     */
    InterstitialStateListener interstitialAdListener = null;
    PricedAdListener videoListener = null;
    ScheduledAdListener offerwallListener = null;
    AdListener rewardListener = null;

    /**
     * Wall-clock milliseconds of the last updateTimestamp call, or 0 if it has never run.
     */
    private long lastUpdateTime = 0;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs setup in this order: SDK start, waterfall init, banner container, the three listener
     * proxies, and finally the banner view with its forwarding listener. Every proxy wraps this
     * instance, so callbacks reach the listener fields set here.
     */
    public void initialize(Activity activity, ViewGroup parent) {
        AdSdkManager.initAppLovin(activity);
        AdWaterfallManager.getInstance().init();
        BannerAdManager.getInstance().setContainer(activity, parent);
        registerLifecycleListener(activity);
        initAdSdkOne(activity);
        initAdSdkTwo(activity);
        initBannerView(activity, parent);
    }

    /**
     * Same as setBannerPosition, but targets whichever activity AppState reports as current.
     */
    public void setPlacementLevel(int level) {
        BannerManager.getInstance().showBanner(AppState.getCurrentActivity(), level);
    }

    /**
     * Builds an inner object that always holds the event and holds the other three values only
     * when they are non-null and non-empty (TextUtils.isEmpty covers both). It then wraps that
     * object in an outer object that also carries one fixed key/value pair, and tracks the result.
     * Every caller in this class passes null unit and network, so in practice only the event and
     * the placement are sent. JSON errors are printed and swallowed.
     */
    private void reportEvent(String event, String unitId, String network,
                             String placementId) {
        try {
            JSONObject obj = new JSONObject();
            JSONObject sub = new JSONObject();
            sub.put(StringDecoder.decode(
                    new byte[] {},
                    ""), event);
            if (!TextUtils.isEmpty(unitId)) {
                sub.put(StringDecoder.decode(
                        new byte[] {},
                        ""), unitId);
            }
            if (!TextUtils.isEmpty(network)) {
                sub.put(StringDecoder.decode(
                        new byte[] {},
                        ""), network);
            }

            if (!TextUtils.isEmpty(placementId)) {
                sub.put(StringDecoder.decode(
                        new byte[] {},
                        ""), placementId);
            }

            obj.put(StringDecoder.decode(
                    new byte[] {},
                    ""),
                    StringDecoder.decode(
                            new byte[] {},
                            ""));
            obj.put(StringDecoder.decode(
                    new byte[] {},
                    ""), sub);
            Analytics.trackObject(
                    StringDecoder.decode(
                            new byte[] {},
                            ""), obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBannerView(Activity activity, ViewGroup parent) {
        // The listener is attached in the same chain before init runs on the banner manager.
        BannerManager.getInstance().setAdListener(new ForwardingAdListener(this)).init(activity, parent);
    }

    public void setInterstitialAdListener(InterstitialStateListener adListener) {
        this.interstitialAdListener = adListener;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Package-private hook that records the current epoch milliseconds for getLastUpdateTime.
     */
    final void updateTimestamp() {
        this.lastUpdateTime = new Date().getTime();
    }

    /**
     * Logs the raw string, then ignores empty input and any call after a successful load. The flag
     * is set only when the array is present and non-empty and the platform is unrestricted, so a
     * call with a missing or empty array leaves the handler open for the next one. Parse errors
     * are swallowed silently and also leave the flag unset.
     */
    public void onRemoteConfig(String jsonString) {
        Log.v(TAG,
                StringDecoder.decode(
                        new byte[] {},
                        ""));
        Logger.v(TAG,
                StringDecoder.decode(
                        new byte[] {},
                        "") + jsonString);
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        if (adConfigLoaded) {
            return;
        }
        try {
            JSONObject json = new JSONObject(jsonString);

            if (com.unity3d.sdk.core.PlatformFlags.isUnrestricted()) {
                if (json.has(StringDecoder.decode(
                        new byte[] {},
                        ""))) {
                    JSONArray config = json.optJSONArray(StringDecoder.decode(
                            new byte[] {},
                            ""));
                    if (config != null && config.length() > 0) {
                        Log.v(TAG,
                                StringDecoder.decode(
                                        new byte[] {},
                                        ""));
                        ConfigParser.parseAdConfig(config);
                        adConfigLoaded = true;
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * One of three thin wrappers around reportEvent that differ only in the event name and send
     * just the placement.
     */
    public void reportNotice(String placement) {
        reportEvent(StringDecoder.decode(
                new byte[] {},
                ""), null, null, placement);
    }

    /**
     * Both keys must be present, and the platform must be unrestricted, before either array is
     * used. Only the first array sets placementsLoaded, so the second array is parsed again on
     * every call until the first array arrives non-empty. For example, a payload with an empty
     * first array and a non-empty second array parses the second, leaves the flag false, and
     * repeats on the next call.
     */
    public void handlePlacementsConfig(String jsonString) {
        Log.v(TAG,
                StringDecoder.decode(
                        new byte[] {},
                        ""));
        Logger.v(TAG,
                StringDecoder.decode(
                        new byte[] {},
                        "") + jsonString);
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        if (placementsLoaded) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(jsonString);
            if (com.unity3d.sdk.core.PlatformFlags.isUnrestricted()
                    && obj.has(StringDecoder.decode(
                            new byte[] {},
                            ""))
                    && obj.has(StringDecoder.decode(
                            new byte[] {},
                            ""))) {
                JSONArray placementsConfig = obj.optJSONArray(StringDecoder.decode(
                        new byte[] {},
                        ""));
                JSONArray parserConfig = obj.optJSONArray(StringDecoder.decode(
                        new byte[] {},
                        ""));
                if (placementsConfig != null && placementsConfig.length() > 0) {
                    Log.v(TAG,
                            StringDecoder.decode(
                                    new byte[] {},
                                    ""));
                    AdWaterfallManager.getInstance().loadRewardedVideoFromJson(placementsConfig);
                    placementsLoaded = true;
                }
                if (parserConfig != null && parserConfig.length() > 0) {
                    Log.v(TAG,
                            StringDecoder.decode(
                                    new byte[] {},
                                    ""));
                    ConfigParser.parsePlacementConfig(parserConfig);
                }
            }
        } catch (Exception e) {
        }
    }

    public void showBanner() {
        // Shows a banner only if the waterfall already reports one ready; otherwise the call does
        // nothing.
        if (isReady()) {
            AdWaterfallManager.getInstance().showBanner();
        }
    }

    public boolean isInterstitialReady(String placement) {
        return AdWaterfallManager.getInstance().isInterstitialReady(placement);
    }

    /**
     * Unlike the other handlers, this one expects a top-level JSON array rather than an object.
     * The flag is set only after a non-empty array is parsed on an unrestricted platform, and
     * parse failures are logged with their message.
     */
    public void onSettingsArray(String jsonString) {
        Log.v(TAG,
                StringDecoder.decode(
                        new byte[] {},
                        ""));
        Logger.v(TAG,
                StringDecoder.decode(
                        new byte[] {},
                        "") + jsonString);
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        if (rewardConfigLoaded) {
            return;
        }
        try {
            if (com.unity3d.sdk.core.PlatformFlags.isUnrestricted()) {
                JSONArray jsonList = new JSONArray(jsonString);
                if (jsonList.length() > 0) {
                    Log.v(TAG,
                            StringDecoder.decode(
                                    new byte[] {},
                                    ""));
                    ConfigParser.parseRewardConfig(jsonList);
                    rewardConfigLoaded = true;
                }
            }
        } catch (Exception e) {
            Log.v(TAG, StringDecoder.decode(
                    new byte[] {},
                    "") + e.getMessage());
        }

    }

    /**
     * The checks run in this order: empty input returns silently, then a platform other than MAX
     * logs and returns, then an already-loaded flag returns. Only the first key is checked for
     * presence, and the second array is read whether or not it exists.
     */
    public void handleCampaignConfig(String jsonString) {
        Log.v(TAG,
                StringDecoder.decode(
                        new byte[] {},
                        ""));
        Logger.v(TAG,
                StringDecoder.decode(
                        new byte[] {},
                        "") + jsonString);

        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        if (!com.unity3d.sdk.core.PlatformFlags.isMaxPlatform()) {
            Logger.v(TAG,
                    StringDecoder.decode(
                            new byte[] {},
                            ""));
            return;
        }
        if (initialPlacementsLoaded)
            return;

        try {
            JSONObject obj = new JSONObject(jsonString);
            if (obj.has(StringDecoder.decode(
                    new byte[] {},
                    ""))) {
                JSONArray placementsConfig = obj.optJSONArray(StringDecoder.decode(
                        new byte[] {},
                        ""));

                JSONArray networkConfig = obj.optJSONArray(StringDecoder.decode(
                        new byte[] {},
                        ""));

                // Only this array closes the handler. The network array below is therefore
                // re-applied on every call until a non-empty placements array arrives.
                if (placementsConfig != null && placementsConfig.length() > 0) {
                    AdWaterfallManager.getInstance().loadBannerFromJson(placementsConfig);
                    initialPlacementsLoaded = true;
                }

                // The network config also needs an unrestricted platform, while the placements
                // above need only the MAX check.
                if (com.unity3d.sdk.core.PlatformFlags.isUnrestricted()) {

                    if (networkConfig != null && networkConfig.length() > 0) {
                        BannerAdManager.getInstance().parseConfig(networkConfig);
                    }

                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * The listener receives false here, while the rewarded fallbacks below pass true, so it can
     * tell a direct interstitial from one shown in place of a rewarded video.
     */
    public void showInterstitialAd(String placement) {
        if (interstitialAdListener != null)
            interstitialAdListener.onStateChanged(false);
        AdWaterfallManager.getInstance().showInterstitial(
                AppState.getCurrentActivity(),
                placement);
    }

    public void showInterstitial(Activity activity, String placement) {
        if (interstitialAdListener != null)
            interstitialAdListener.onStateChanged(false);
        AdWaterfallManager.getInstance().showInterstitial(activity, placement);
    }

    /**
     * Reports the event before checking availability, so the report is sent even when neither ad
     * type can be shown.
     */
    public void showRewardedAndReport(Activity context, String placement) {
        reportEvent(StringDecoder.decode(
                new byte[] {},
                ""), null, null, placement);
        if (AdWaterfallManager.getInstance().hasRewardedVideo(placement)) {
            AdWaterfallManager.getInstance().showRewardedVideo(context, placement);
        } else {
            if (interstitialAdListener != null)
                interstitialAdListener.onStateChanged(true);
            AdWaterfallManager.getInstance().showInterstitial(context, placement);
        }
    }

    /**
     * Also returns true when only an interstitial is ready, which matches the interstitial
     * fallback used by the rewarded show methods.
     */
    public boolean hasRewardedVideo(String placement) {
        return AdWaterfallManager.getInstance().hasRewardedVideo(placement)
                || isInterstitialReady(placement);
    }

    /**
     * Same as showRewardedAndReport, except that it uses AppState's current activity instead of a
     * given one.
     */
    public void showRewardedVideo(String placement) {
        reportEvent(StringDecoder.decode(
                new byte[] {},
                ""), null, null, placement);
        if (AdWaterfallManager.getInstance().hasRewardedVideo(placement)) {
            AdWaterfallManager.getInstance().showRewardedVideo(
                    AppState.getCurrentActivity(),
                    placement);
        } else {
            if (interstitialAdListener != null)
                interstitialAdListener.onStateChanged(true);
            AdWaterfallManager.getInstance().showInterstitial(
                    AppState.getCurrentActivity(),
                    placement);
        }
    }

    /**
     * Same fallback as showRewardedVideo, but sends no report.
     */
    public void showRewardedOrFallback(String placement) {
        if (AdWaterfallManager.getInstance().hasRewardedVideo(placement)) {
            AdWaterfallManager.getInstance().showRewardedVideo(AppState.getCurrentActivity(), placement);
        } else {
            if (interstitialAdListener != null)
                interstitialAdListener.onStateChanged(true);
            AdWaterfallManager.getInstance().showInterstitial(AppState.getCurrentActivity(), placement);
        }
    }

    /**
     * Same fallback as showRewardedAndReport, but sends no report and takes the activity
     * explicitly.
     */
    public void showRewardedOrInterstitial(Activity context, String placement) {
        if (AdWaterfallManager.getInstance().hasRewardedVideo(placement)) {
            AdWaterfallManager.getInstance().showRewardedVideo(context, placement);
        } else {
            if (interstitialAdListener != null)
                interstitialAdListener.onStateChanged(true);
            AdWaterfallManager.getInstance().showInterstitial(context, placement);
        }
    }

    public void clearCache() {
        // Only the banner is destroyed; the config flags and listeners stay as they are.
        BannerManager.getInstance().destroyBanner();
    }

    public void reportWarning(String placement) {
        reportEvent(StringDecoder.decode(
                new byte[] {},
                ""), null, null, placement);
    }

    private void registerLifecycleListener(Activity activity) {
        // Registers a proxy wrapping this instance as the waterfall's init listener.
        AdWaterfallManager.getInstance().setInitListener(new PrimaryListenerProxy(this));
    }

    /**
     * Starts the rewarded manager first, then installs the proxy that AdWaterfallManager uses as
     * its rewarded-video listener.
     */
    private void initAdSdkOne(Activity activity) {
        RewardedAdManager.getInstance().init(activity);
        AdWaterfallManager.getInstance().setRewardedVideoListener(new InterstitialEventProxy(this));
    }

    private void initAdSdkTwo(Activity activity) {
        // Starts the second interstitial manager, then hands the waterfall its external listener
        // proxy.
        InterstitialAdManager2.getInstance().init(activity);
        AdWaterfallManager.getInstance().setExternalListener(new SecondaryAdListenerProxy(this));
    }

    public void setRewardListener(AdListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void setBannerPosition(Activity activity, int level) {
        BannerManager.getInstance().showBanner(activity, level);
    }

    /**
     * Readiness here means banner readiness only; showBanner uses it as its gate.
     */
    public boolean isReady() {
        return AdWaterfallManager.getInstance().isBannerReady();
    }

    /**
     * Guarded by interstitialConfigLoaded, and proceeds when either of two keys is present. Only
     * the first array sets the flag.
     */
    public void handleOfferwallConfig(String jsonString) {
        Log.v(TAG,
                StringDecoder.decode(
                        new byte[] {},
                        ""));
        Logger.v(TAG,
                StringDecoder.decode(
                        new byte[] {},
                        "") + jsonString);
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }

        if (interstitialConfigLoaded) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(jsonString);
            {
                if (obj.has(StringDecoder.decode(
                        new byte[] {},
                        ""))
                        || obj.has(StringDecoder.decode(
                                new byte[] {},
                                ""))) {

                    JSONArray nativeBannerNetworksConfig = obj.optJSONArray(StringDecoder.decode(
                            new byte[] {},
                            ""));
                    JSONArray npnBannerNetworksConfig = obj.optJSONArray(StringDecoder.decode(
                            new byte[] {},
                            ""));
                    JSONArray interstitialNetworksConfig = obj.optJSONArray(StringDecoder.decode(
                            new byte[] {},
                            ""));

                    if (nativeBannerNetworksConfig != null && nativeBannerNetworksConfig.length() > 0) {
                        Log.v(TAG,
                                StringDecoder.decode(
                                        new byte[] {},
                                        ""));
                        AdWaterfallManager.getInstance().loadInterstitialFromJson(nativeBannerNetworksConfig);
                        interstitialConfigLoaded = true;
                    }

                    // On an unrestricted platform, the third array wins and the second is parsed
                    // only when the third is missing or empty. For example, with third = [] and
                    // second = [x], the second goes to ConfigParser. With both non-empty, only the
                    // third is used.
                    if (com.unity3d.sdk.core.PlatformFlags.isUnrestricted()) {

                        if (interstitialNetworksConfig != null
                                && interstitialNetworksConfig.length() > 0) {
                            Log.v(TAG,
                                    StringDecoder.decode(
                                            new byte[] {},
                                            ""));
                            AdWaterfallCache.getInstance().parseAdConfig(interstitialNetworksConfig);
                        } else {
                            if (npnBannerNetworksConfig != null && npnBannerNetworksConfig.length() > 0) {
                                Log.v(TAG,
                                        StringDecoder.decode(
                                                new byte[] {},
                                                ""));
                                ConfigParser.parseBannerConfig(npnBannerNetworksConfig);
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
        }
    }

    public void setVideoListener(PricedAdListener listener) {
        this.videoListener = listener;
    }

    public void setOfferwallListener(ScheduledAdListener listener) {
        this.offerwallListener = listener;
    }

    /**
     * Reads five arrays. For each of the three slots (four on a MAX platform), it loads the
     * slot-specific list if that list is non-empty, and otherwise loads the shared cList in its
     * place, under that slot's own name.
     */
    public void handleMediaConfig(String jsonString) {
        Log.v(TAG,
                StringDecoder.decode(
                        new byte[] {},
                        ""));
        Logger.v(TAG,
                StringDecoder.decode(
                        new byte[] {},
                        "") + jsonString);
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }

        if (offerwallConfigLoaded) {
            return;
        }
        try {

            JSONObject networkResponse = new JSONObject(jsonString);
            {

                JSONArray cList = networkResponse.optJSONArray(StringDecoder.decode(
                        new byte[] {},
                        ""));
                JSONArray fList = networkResponse.optJSONArray(StringDecoder.decode(
                        new byte[] {},
                        ""));
                JSONArray nList = networkResponse.optJSONArray(StringDecoder.decode(
                        new byte[] {},
                        ""));
                JSONArray mList = networkResponse.optJSONArray(StringDecoder.decode(
                        new byte[] {},
                        ""));

                JSONArray nsList = networkResponse.optJSONArray(StringDecoder.decode(
                        new byte[] {},
                        ""));

                // For example, with fList empty and nList = [a], the first slot receives cList and
                // the second receives nList.
                if (fList != null && fList.length() > 0) {
                    AdManager2.getInstance().loadConfig(fList, StringDecoder.decode(
                            new byte[] {},
                            ""));
                } else
                    AdManager2.getInstance().loadConfig(cList, StringDecoder.decode(
                            new byte[] {},
                            ""));

                if (nList != null && nList.length() > 0) {
                    AdManager2.getInstance().loadConfig(nList, StringDecoder.decode(
                            new byte[] {},
                            ""));
                } else
                    AdManager2.getInstance().loadConfig(cList, StringDecoder.decode(
                            new byte[] {},
                            ""));

                if (mList != null && mList.length() > 0) {
                    AdManager2.getInstance().loadConfig(mList, StringDecoder.decode(
                            new byte[] {},
                            ""));
                } else
                    AdManager2.getInstance().loadConfig(cList, StringDecoder.decode(
                            new byte[] {},
                            ""));

                if (com.unity3d.sdk.core.PlatformFlags.isMaxPlatform()) {
                    if (nsList != null && nsList.length() > 0) {
                        AdManager2.getInstance().loadConfig(nsList, StringDecoder.decode(
                                new byte[] {},
                                ""));
                    } else
                        AdManager2.getInstance().loadConfig(cList, StringDecoder.decode(
                                new byte[] {},
                                ""));
                }

                // Set once every load above returns without throwing, even if all lists were
                // absent. Unlike the other handlers, a payload with no usable data still closes
                // this one. An exception skips this line, is printed, and leaves the flag false.
                offerwallConfigLoaded = true;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
