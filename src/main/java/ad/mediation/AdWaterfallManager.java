/*
 * Picks and shows ads for three formats (rewarded video, interstitial and a scheduled format held
 * in the banner list) from ordered adapter lists kept in one shared instance. init or one of the
 * load methods fills each list, and every adapter is given the single listener proxy built for its
 * format in the constructor. The readiness checks and show methods walk a list in order, honour
 * each adapter's canShow, shouldShow and isLimited answers, and hand off to a format-wide manager
 * singleton when no adapter can serve. After a show pass, a per-format flag records whether loop
 * counts were reset, and the resetXLoops methods read that flag. Rewarded video can instead pick
 * the highest-priced available adapter and then pass a price between bid and network adapters.
 */
package ad.mediation;

import ads3.AppOpenAdManagerCompat;
import ads3.InterstitialAdManager2;
import ads3.RewardedAdManager;
import ads4.AppOpenCompatAdapter;
import ads4.BidAdapter;
import ads4.BiddingAdapter;
import ads4.SplashAdAdapter;
import ads4.NetworkAdapter;
import ads4.AdSlotInterstitialAdapter;
import ads4.PrebidAdapter;
import ads4.DefaultInterstitialAdapter;
import ads5.InterstitialAd2;
import ads5.InterstitialAdListener;
import ads5.PricedAd;
import ads5.PricedAdListener;
import ads5.ScheduledAd;
import ads5.ScheduledAdListener;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.core.AnalyticsHub;
import util.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdWaterfallManager {

    /**
     * Log tag for the verbose messages the load methods write.
     */
    private final String TAG = StringDecoder.decode(new byte[]{}, "");
    private PricedAdListener initListener;

    public void setInitListener(PricedAdListener initListener) {
        this.initListener = initListener;
    }

    public PricedAdListener getInitListener() {
        return this.initListener;
    }

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static AdWaterfallManager adWaterfallManager;
    /**
     * Each list's order is its priority in the in-order show paths. init or the matching load
     * method clears the list and rebuilds it, so references held from before a reload point to
     * adapters that are no longer in it.
     */
    private List<PricedAd> rewardedVideoAds;
    private List<InterstitialAd2> interstitialAds;
    private List<ScheduledAd> bannerAds = null;
    private InterstitialAdListener rewardedVideoListener;
    ScheduledAdListener externalListener = null;

    /**
     * Each show pass clears its format's flag and sets it again only when that pass reset loop
     * counts. The matching resetXLoops method reads the flag.
     */
    private boolean rewardedNeedsLoopReset = false;
    private boolean interstitialNeedsLoopReset = false;
    private boolean bannerNeedsLoopReset = false;

    private boolean isTestMode() {
        return AnalyticsHub.isTestMode();
    }

    /**
     * Builds one listener proxy per format and gives it this manager. Every adapter created later
     * in this class gets that same proxy object, so events from all adapters of a format arrive at
     * one place.
     */
    private AdWaterfallManager() {
        rewardedVideoAds = new ArrayList<>();
        rewardedVideoAdListener = new PrimaryEventProxy(this);

        interstitialAds = new ArrayList<>();
        this.interstitialAdListener = new ForwardingEventListener(this);

        bannerAds = new ArrayList<>();
        bannerAdListener = new InterstitialRewardProxy(this);
    }

    /**
     * Java runs field initializers before the constructor body, whatever order they appear in the
     * source. This null is therefore replaced by the proxy the constructor creates, and is not
     * left in place.
     */
    private ScheduledAdListener bannerAdListener = null;

    private PricedAdListener rewardedVideoAdListener;
    private InterstitialAdListener interstitialAdListener;

    public void setRewardedVideoListener(InterstitialAdListener rewardedVideoListener) {
        this.rewardedVideoListener = rewardedVideoListener;
    }

    public InterstitialAdListener getRewardedVideoListener() {
        return this.rewardedVideoListener;
    }

    public void setExternalListener(
        ScheduledAdListener external
    ) {
        this.externalListener = external;
    }

    /**
     * Resets the loop count of every banner adapter, but only if the last showBanner pass set
     * bannerNeedsLoopReset. It does nothing when the list is empty.
     */
    void resetBannerLoops() {
        if (bannerNeedsLoopReset && this.bannerAds != null && this.bannerAds.size() > 0) {
            for (int i = 0; i < this.bannerAds.size(); i++) {
                bannerAds.get(i).resetLoopCount();
            }
        }
    }

    /**
     * Same rule as resetBannerLoops, applied to the rewarded list and rewardedNeedsLoopReset.
     */
    void resetRewardedLoops() {
        if (rewardedNeedsLoopReset && this.rewardedVideoAds != null && this.rewardedVideoAds.size() > 0) {
            for (int i = 0; i < this.rewardedVideoAds.size(); i++) {
                rewardedVideoAds.get(i).resetLoopCount();
            }
        }
    }

    /**
     * Same rule as resetBannerLoops, applied to the interstitial list and
     * interstitialNeedsLoopReset.
     */
    void resetInterstitialLoops() {
        if (interstitialNeedsLoopReset && this.interstitialAds != null && this.interstitialAds.size() > 0) {
            for (int i = 0; i < this.interstitialAds.size(); i++) {
                interstitialAds.get(i).resetLoopCount();
            }
        }
    }

    /**
     * Replaces the rewarded and interstitial lists with one default adapter each, using a decoded
     * network name. These adapters get no impression or loop limits, unlike those built by the
     * load methods.
     */
    public void init() {
        this.rewardedVideoAds.clear();
        PricedAd networkAdapter = new NetworkAdapter(AnalyticsHub.getContext(), StringDecoder.decode(new byte[]{}, ""));
        networkAdapter.setAdListener(this.rewardedVideoAdListener);
        this.rewardedVideoAds.add(networkAdapter);

        this.interstitialAds.clear();
        InterstitialAd2 interstitial = new DefaultInterstitialAdapter(AnalyticsHub.getContext(), StringDecoder.decode(new byte[]{}, ""));
        interstitial.setInterstitialAdListener(this.interstitialAdListener);
        this.interstitialAds.add(interstitial);

        // The banner list is rebuilt only on this platform. Otherwise it keeps its current
        // contents, which is the empty list from the constructor unless a loader has filled it.
        if (com.unity3d.sdk.core.PlatformFlags.isMaxPlatform()) {
            this.bannerAds.clear();
            ScheduledAd bannerVideo = new AppOpenCompatAdapter(AnalyticsHub.getContext(), StringDecoder.decode(new byte[]{}, ""));
            bannerVideo.setScheduledListener(this.bannerAdListener);
            this.bannerAds.add(bannerVideo);
        }
    }

    /**
     * Creates the instance on the first call and returns the same one on later calls. The
     * constructor only builds empty lists and proxies, so init or a loader must run before any
     * adapter exists.
     */
    public static AdWaterfallManager getInstance() {
        if (adWaterfallManager == null)
            adWaterfallManager = new AdWaterfallManager();
        return adWaterfallManager;
    }

    /**
     * Returns true if any rewarded adapter reports isAvailable. zoneId is used only when the list
     * is empty, in which case the answer comes from RewardedAdManager.
     */
    public boolean hasRewardedVideo(String zoneId) {
        boolean ad = false;
        if (this.rewardedVideoAds != null && this.rewardedVideoAds.size() > 0) {
            for (int i = 0; i < this.rewardedVideoAds.size(); i++) {
                // Once ad is true, the `|| ad` keeps it true, so the result is an OR over all
                // adapters. For example, with available flags false, true, false the result is
                // true. Every adapter is still queried, because the loop does not break.
                if (rewardedVideoAds.get(i).isAvailable() || ad)
                    ad = true;
                else
                    ad = false;
            }
        } else {
            ad = RewardedAdManager.getInstance().hasRewardedVideo(zoneId);
        }
        return ad;
    }

    /**
     * Same OR over isAvailable as hasRewardedVideo, for interstitials. When the list is empty it
     * asks InterstitialAdManager2 instead.
     */
    public boolean isInterstitialReady(String zoneId) {
        boolean ad = false;
        if (this.interstitialAds != null && this.interstitialAds.size() > 0) {
            for (int i = 0; i < this.interstitialAds.size(); i++) {
                if (interstitialAds.get(i).isAvailable() || ad)
                    ad = true;
                else
                    ad = false;
            }
        } else {
            ad = InterstitialAdManager2.getInstance()
                    .isReady(zoneId);
        }
        return ad;
    }

    /**
     * Uses isReady rather than isAvailable and stops at the first ready adapter. An empty list
     * gives false, with no manager fallback.
     */
    public boolean isBannerReady() {
        boolean ad;
        if (this.bannerAds != null && this.bannerAds.size() > 0) {
            ad = false;
            for (int i = 0; i < this.bannerAds.size(); i++) {
                if (bannerAds.get(i).isReady() || ad)
                    ad = true;
                else
                    ad = false;
                if (ad)
                    break;
            }
        } else {
            ad = false;
        }
        return ad;
    }

    /**
     * With one adapter, it shows that adapter if it is available and always asks for a loop reset.
     * With several, it shows the first adapter whose canShow is true. If none shows, a second pass
     * through showInterstitialOrFallback follows. Without adapters it goes straight to
     * InterstitialAdManager2.
     */
    public void showInterstitial(Activity activity, String zoneId) {
        if (this.interstitialAds != null && this.interstitialAds.size() > 0) {
            boolean ad = false;
            boolean limit = false;

            int total = interstitialAds.size();
            // The single-adapter path ignores canShow and shouldShow. It always sets limit, so
            // with one adapter the loop counts are reset after every call, whether or not an ad
            // showed.
            if (total == 1) {
                InterstitialAd2 interstitialAd = interstitialAds.get(0);
                if (interstitialAd.isAvailable()) {
                    interstitialAd.loadAd(activity, zoneId);
                    ad = true;
                } else {
                    ad = false;
                }
                limit = true;
            } else {
                // Stops at the first adapter that canShow. Adapters before it only affect limit.
                for (int i = 0; i < total; i++) {
                    InterstitialAd2 interstitialAd = interstitialAds.get(i);
                    if (interstitialAd.canShow()) {
                        // A reset is requested on success only when the adapter that showed is the
                        // last in the list and its shouldShow is true. A hit earlier in the list
                        // never requests a reset here.
                        if (interstitialAd.shouldShow() && i == total - 1)
                            limit = true;
                        interstitialAd.loadAd(activity, zoneId);
                        ad = true;
                        break;
                    } else if (!interstitialAd.isLimited() || i == total - 1) {
                        limit = true;
                    }

                }
            }
            // This fallback ignores canShow and shows the first adapter that isAvailable. So an
            // adapter that was skipped above can still serve here before the manager is used.
            if (!ad) {
                showInterstitialOrFallback(activity, zoneId);
            }
            // The flag is cleared first, so it only ever reflects this call. Every adapter's loop
            // count is reset, not only the one that showed.
            interstitialNeedsLoopReset = false;
            if (limit) {
                interstitialNeedsLoopReset = true;
                for (int i = 0; i < interstitialAds.size(); i++) {
                    interstitialAds.get(i).resetLoopCount();
                }
            }
        } else {
            InterstitialAdManager2.getInstance().show(activity, zoneId);
        }
    }

    /**
     * Uses the same selection and reset rules as showInterstitial, applied to the banner list
     * through isReady, canShow and loadAd with no arguments.
     */
    public void showBanner() {
        if (this.bannerAds != null && this.bannerAds.size() > 0) {
            boolean ad = false;
            boolean reset = false;

            int total = bannerAds.size();
            if (total == 1) {
                ScheduledAd bannerAd = bannerAds.get(0);
                if (bannerAd.isReady()) {
                    bannerAd.loadAd();
                    ad = true;
                } else {
                    ad = false;
                }
                reset = true;
            } else {
                for (int i = 0; i < total; i++) {
                    ScheduledAd bannerAd = bannerAds.get(i);
                    if (bannerAd.canShow()) {
                        if (bannerAd.shouldShow() && i == total - 1)
                            reset = true;
                        bannerAd.loadAd();
                        ad = true;
                        break;
                    } else if (!bannerAd.isLimited() || i == total - 1) {
                        reset = true;
                    }
                }
            }
            // Unlike interstitials, there is no second pass over available adapters. When no
            // adapter was picked, it goes straight to AppOpenAdManagerCompat.
            if (!ad) {
                AppOpenAdManagerCompat.getInstance().showAd();
            }
            bannerNeedsLoopReset = false;
            if (reset) {
                bannerNeedsLoopReset = true;
                for (int i = 0; i < bannerAds.size(); i++) {
                    bannerAds.get(i).resetLoopCount();
                }
            }
        } else {
            AppOpenAdManagerCompat.getInstance().showAd();
        }
    }


    //聚合方法体
    public void showRewardedVideo(Activity activity, String zoneId) {
        // The platform flag decides the strategy. Either the highest-priced available adapter is
        // shown, or the list is walked in order under the loop and limit rules.
        if (com.unity3d.sdk.core.PlatformFlags.hasSpecialNetwork()) {
            showRewardedByHighestPrice(activity, zoneId);
        } else {
            showRewardedInOrder(activity, zoneId);
        }
    }

    /**
     * Does not use canShow or the loop flag, and never resets loop counts. It only looks at
     * isAvailable and getPrice.
     */
    private void showRewardedByHighestPrice(Activity activity, String zoneId) {
        if (this.rewardedVideoAds != null && this.rewardedVideoAds.size() > 0) {
            int total = rewardedVideoAds.size();
            if (total == 1) {
                PricedAd rewarded = rewardedVideoAds.get(0);
                if (rewarded.isAvailable())
                    rewarded.loadAd(activity, zoneId);
                else
                    RewardedAdManager.getInstance().show(activity, zoneId);
            } else {
                // Collects the available adapters in list order. This local list is what
                // propagateWinnerPrice later sorts, so the order of rewardedVideoAds is left
                // unchanged.
                List<PricedAd> rewards = new ArrayList<>();
                for (int i = 0; i < total; i++) {
                    PricedAd rewarded = rewardedVideoAds.get(i);
                    if (rewarded.isAvailable()) {
                        rewards.add(rewarded);
                    }
                }
                // 一个填充一个没有，否则播放最高价
                if (rewards.size() > 1) {
                    PricedAd highest = rewards.get(0);
                    for (int i = 1; i < rewards.size(); i++) {
                        PricedAd rewarded = rewards.get(i);
                        // Strict less-than keeps the earlier adapter on a tie. For example, with
                        // prices 1.5, 3.0 and 3.0, the first 3.0 adapter is shown.
                        if (highest.getPrice() < rewarded.getPrice()) {
                            highest = rewarded;
                        }
                    }
                    highest.loadAd(activity, zoneId);
                } else if (rewards.size() == 1) {
                    PricedAd rewarded = rewards.get(0);
                    rewarded.loadAd(activity, zoneId);
                } else {
                    RewardedAdManager.getInstance().show(activity, zoneId);
                }
                // Runs after an ad has already been chosen, and whatever the collected count.
                // propagateWinnerPrice pairs nothing unless at least two adapters were available.
                propagateWinnerPrice(rewards);
            }
        } else {
            RewardedAdManager.getInstance().show(activity, zoneId);
        }
    }

    /**
     * Second-chance pass for interstitials. It shows the first adapter in list order whose
     * isAvailable is true, with no limit or loop checks. Only when none is available does the
     * manager show.
     */
    private void showInterstitialOrFallback(Activity activity, String zoneId) {
        if (this.interstitialAds != null && this.interstitialAds.size() > 0) {
            boolean finish = false;
            for (int i = 0; i < this.interstitialAds.size(); i++) {
                InterstitialAd2 ad = interstitialAds.get(i);
                if (ad.isAvailable()) {
                    finish = true;
                    ad.loadAd(activity, zoneId);
                    break;
                }
            }
            if (!finish)
                InterstitialAdManager2.getInstance().show(activity, zoneId);
        } else {
            InterstitialAdManager2.getInstance().show(activity, zoneId);
        }
    }

    /**
     * Same in-order rule as showInterstitial, applied to rewarded adapters. It shows the first
     * adapter that canShow, sets rewardedNeedsLoopReset under the same conditions, and resets
     * every adapter's loop count when that is set.
     */
    private void showRewardedInOrder(Activity activity, String zoneId) {
        if (this.rewardedVideoAds != null && this.rewardedVideoAds.size() > 0) {
            boolean ad = false;
            boolean limit = false;
            int total = rewardedVideoAds.size();
            if (total == 1) {
                PricedAd rewarded = rewardedVideoAds.get(0);
                if (rewarded.isAvailable()) {
                    rewarded.loadAd(activity, zoneId);
                    ad = true;
                } else {
                    ad = false;
                }
                limit = true;
            } else {
                for (int i = 0; i < total; i++) {
                    PricedAd rewarded = rewardedVideoAds.get(i);
                    if (rewarded.canShow()) {
                        if (rewarded.shouldShow() && i == total - 1)
                            limit = true;
                        rewarded.loadAd(activity, zoneId);
                        ad = true;
                        break;
                    } else if (!rewarded.isLimited() || i == total - 1) {
                        limit = true;
                    }
                }
            }
            if (!ad) {
                showRewardedFallback(activity, zoneId);
            }
            rewardedNeedsLoopReset = false;
            if (limit) {
                rewardedNeedsLoopReset = true;
                for (int i = 0; i < rewardedVideoAds.size(); i++) {
                    rewardedVideoAds.get(i).resetLoopCount();
                }
            }
        } else {
            RewardedAdManager.getInstance().show(activity, zoneId);
        }
    }

    /**
     * Shows the first rewarded adapter that is available, ignoring loop and limit state. If none
     * is, RewardedAdManager shows instead.
     */
    private void showRewardedFallback(Activity activity, String zoneId) {
        if (this.rewardedVideoAds != null && this.rewardedVideoAds.size() > 0) {
            boolean finish = false;
            for (int i = 0; i < this.rewardedVideoAds.size(); i++) {
                PricedAd ad = rewardedVideoAds.get(i);
                if (ad.isAvailable()) {
                    finish = true;
                    ad.loadAd(activity, zoneId);
                    break;
                }
            }
            if (!finish)
                RewardedAdManager.getInstance().show(activity, zoneId);
        } else {
            RewardedAdManager.getInstance().show(activity, zoneId);
        }
    }

    //从json里加载数据
    public void loadBannerFromJson(JSONArray banners) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // A non-empty array replaces the banner list entry by entry, in array order. A null or
        // empty array, or any exception that escapes the loop, leaves a single default adapter
        // with no limits.
        try {
            if (banners != null && banners.length() > 0) {
                bannerAds.clear();
                for (int i = 0; i < banners.length(); i++) {
                    // optJSONObject returns null for an entry that is not an object. The opt call
                    // below then throws, the inner catch absorbs it, and network keeps its decoded
                    // default.
                    JSONObject object = banners.optJSONObject(i);
                    String network = StringDecoder.decode(new byte[]{}, "");
                    int maxImp = -1;
                    int loop = -1;
                    try {
                        // A non-string value here throws ClassCastException into the inner catch.
                        // Since this read comes first, maxImp and loop then both stay -1.
                        network = (String) object.opt(StringDecoder.decode(new byte[]{}, ""));
                        Object max = object.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (max != null) {
                            try {
                                // Parsing as a double and casting to int accepts both 5 and "5.0",
                                // and truncates toward zero, so 2.9 becomes 2. If the value is
                                // missing or cannot be parsed, the field stays at -1.
                                maxImp = (int) Double.parseDouble(max.toString());
                            } catch (Exception ignored) {
                            }
                        }
                        Object loopObj = object.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (loopObj != null) {
                            try {
                                loop = (int) Double.parseDouble(loopObj.toString());
                            } catch (Exception ignored) {
                            }
                        }
                        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + network + StringDecoder.decode(new byte[]{}, "") + maxImp + StringDecoder.decode(new byte[]{}, "") + loop);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only two decoded network names produce adapters, and the second also needs
                    // the isUnrestricted flag. Any other entry is skipped, so a non-empty array
                    // can leave the banner list empty. showBanner then falls back to
                    // AppOpenAdManagerCompat.
                    if (TextUtils.equals(network, StringDecoder.decode(new byte[]{}, ""))) {
                        AppOpenCompatAdapter bannerVideo = new AppOpenCompatAdapter(AnalyticsHub.getContext(), network);
                        bannerVideo.setMaxImpressions(maxImp);
                        bannerVideo.setMaxLoops(loop);
                        bannerVideo.setScheduledListener(this.bannerAdListener);
                        bannerAds.add(bannerVideo);
                    } else if (com.unity3d.sdk.core.PlatformFlags.isUnrestricted() && TextUtils.equals(network, StringDecoder.decode(new byte[]{}, ""))) {
                        SplashAdAdapter video = new SplashAdAdapter(AnalyticsHub.getContext(), network);
                        video.setMaxImpressions(maxImp);
                        video.setMaxLoops(loop);
                        video.setScheduledListener(this.bannerAdListener);
                        bannerAds.add(video);
                    }
                }
            } else {
                // Null or empty input still yields exactly one default adapter, the same as init
                // on this platform.
                bannerAds.clear();
                ScheduledAd bannerVideo = new AppOpenCompatAdapter(AnalyticsHub.getContext(), StringDecoder.decode(new byte[]{}, ""));
                bannerVideo.setScheduledListener(this.bannerAdListener);
                bannerAds.add(bannerVideo);
            }
        } catch (Exception e) {
            // Clearing again discards any adapters added before the failure, so the list never
            // holds a partial mix of configured and fallback entries.
            bannerAds.clear();
            ScheduledAd bannerVideo = new AppOpenCompatAdapter(AnalyticsHub.getContext(), StringDecoder.decode(new byte[]{}, ""));
            bannerVideo.setScheduledListener(this.bannerAdListener);
            bannerAds.add(bannerVideo);
        }
        // In test mode, and only on this platform, every banner adapter's counters are reset right
        // after loading, whichever branch built the list.
        if (com.unity3d.sdk.core.PlatformFlags.isMaxPlatform() && isTestMode()
                && this.bannerAds != null && this.bannerAds.size() > 0) {
            for (int i = 0; i < this.bannerAds.size(); i++) {
                bannerAds.get(i).resetCounts();
            }
        }
    }

    //从json里加载数据
    public void loadInterstitialFromJson(JSONArray interstitials) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        try {
            // The field reading and parsing rules are the same as in loadBannerFromJson. The
            // difference is that every entry yields an adapter, so the list length always equals
            // the array length.
            if (interstitials != null && interstitials.length() > 0) {
                interstitialAds.clear();
                for (int i = 0; i < interstitials.length(); i++) {
                    JSONObject object = interstitials.optJSONObject(i);
                    String network = StringDecoder.decode(new byte[]{}, "");
                    int maxImp = -1;
                    int loop = -1;
                    try {
                        network = (String) object.opt(StringDecoder.decode(new byte[]{}, ""));
                        Object max = object.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (max != null) {
                            try {
                                maxImp = (int) Double.parseDouble(max.toString());
                            } catch (Exception ignored) {
                            }
                        }
                        Object loopObj = object.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (loopObj != null) {
                            try {
                                loop = (int) Double.parseDouble(loopObj.toString());
                            } catch (Exception ignored) {
                            }
                        }
                        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + network + StringDecoder.decode(new byte[]{}, "") + maxImp + StringDecoder.decode(new byte[]{}, "") + loop);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Two decoded names select specific adapter types. Any other name, including a
                    // default kept after a failed read, falls through to
                    // DefaultInterstitialAdapter.
                    if (TextUtils.equals(network, StringDecoder.decode(new byte[]{}, ""))) {
                        DefaultInterstitialAdapter video = new DefaultInterstitialAdapter(AnalyticsHub.getContext(), network);
                        video.setMaxImpressions(maxImp);
                        video.setMaxLoops(loop);
                        video.setInterstitialAdListener(this.interstitialAdListener);
                        interstitialAds.add(video);
                    } else if (TextUtils.equals(network, StringDecoder.decode(new byte[]{}, ""))) {
                        AdSlotInterstitialAdapter video = new AdSlotInterstitialAdapter(AnalyticsHub.getContext(), network);
                        video.setMaxImpressions(maxImp);
                        video.setMaxLoops(loop);
                        video.setInterstitialAdListener(this.interstitialAdListener);
                        interstitialAds.add(video);
                    } else {
                        DefaultInterstitialAdapter video = new DefaultInterstitialAdapter(AnalyticsHub.getContext(), network);
                        video.setMaxImpressions(maxImp);
                        video.setMaxLoops(loop);
                        video.setInterstitialAdListener(this.interstitialAdListener);
                        interstitialAds.add(video);
                    }
                }
            } else {
                interstitialAds.clear();
                // Fallback adapter with no impression or loop limits, also used when the catch
                // below runs.
                InterstitialAd2 interstitialAd = new DefaultInterstitialAdapter(AnalyticsHub.getContext(), StringDecoder.decode(new byte[]{}, ""));
                interstitialAd.setInterstitialAdListener(this.interstitialAdListener);
                interstitialAds.add(interstitialAd);
            }
        } catch (Exception e) {
            interstitialAds.clear();
            InterstitialAd2 interstitialAd = new DefaultInterstitialAdapter(AnalyticsHub.getContext(), StringDecoder.decode(new byte[]{}, ""));
            interstitialAd.setInterstitialAdListener(this.interstitialAdListener);
            interstitialAds.add(interstitialAd);
        }
        // In test mode, counters are reset on every interstitial adapter after each load.
        if (isTestMode() && this.interstitialAds != null && this.interstitialAds.size() > 0) {
            for (int i = 0; i < this.interstitialAds.size(); i++) {
                interstitialAds.get(i).resetCounts();
            }
        }

    }

    //从列表里加载数据
    public void loadRewardedVideoFromList(List<Map<String, Object>> rewardedVideoConfigs) {
        // Does the same work as loadRewardedVideoFromJson, taking a list of maps instead of a JSON
        // array. Here every entry yields an adapter, unmatched names becoming NetworkAdapter, and
        // BiddingAdapter needs no platform flag.
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        try {
            if (rewardedVideoConfigs != null && rewardedVideoConfigs.size() > 0) {
                rewardedVideoAds.clear();
                for (int i = 0; i < rewardedVideoConfigs.size(); i++) {
                    Map<String, Object> map = rewardedVideoConfigs.get(i);
                    String networkName = StringDecoder.decode(new byte[]{}, "");
                    int maxImp = -1;
                    int loop = -1;
                    try {
                        // Map.get throws NullPointerException on a null map. The inner catch
                        // absorbs it, and networkName keeps its decoded default.
                        networkName = (String) map.get(StringDecoder.decode(new byte[]{}, ""));
                        Object max = map.get(StringDecoder.decode(new byte[]{}, ""));
                        if (max != null) {
                            try {
                                // Same truncating numeric parse as the JSON loaders, with -1 kept
                                // when the value is missing or cannot be parsed.
                                maxImp = (int) Double.parseDouble(max.toString());
                            } catch (Exception ignored) {
                            }
                        }
                        Object loopObj = map.get(StringDecoder.decode(new byte[]{}, ""));
                        if (loopObj != null) {
                            try {
                                loop = (int) Double.parseDouble(loopObj.toString());
                            } catch (Exception ignored) {
                            }
                        }
                        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + networkName + StringDecoder.decode(new byte[]{}, "") + maxImp + StringDecoder.decode(new byte[]{}, "") + loop);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (TextUtils.equals(networkName, StringDecoder.decode(new byte[]{}, ""))) {
                        NetworkAdapter network = new NetworkAdapter(AnalyticsHub.getContext(), networkName);
                        network.setMaxImpressions(maxImp);
                        network.setMaxLoops(loop);
                        network.setAdListener(this.rewardedVideoAdListener);
                        rewardedVideoAds.add(network);
                    } else if (TextUtils.equals(networkName, StringDecoder.decode(new byte[]{}, ""))) {
                        BiddingAdapter bidding = new BiddingAdapter(AnalyticsHub.getContext(), networkName);
                        bidding.setMaxImpressions(maxImp);
                        bidding.setMaxLoops(loop);
                        bidding.setAdListener(this.rewardedVideoAdListener);
                        rewardedVideoAds.add(bidding);
                    } else {
                        // Any name that matches neither decoded value still becomes a
                        // NetworkAdapter, which keeps the list length equal to the number of
                        // configs.
                        NetworkAdapter network = new NetworkAdapter(AnalyticsHub.getContext(), networkName);
                        network.setMaxImpressions(maxImp);
                        network.setMaxLoops(loop);
                        network.setAdListener(this.rewardedVideoAdListener);
                        rewardedVideoAds.add(network);
                    }
                }
            } else {
                rewardedVideoAds.clear();
                PricedAd network = new NetworkAdapter(AnalyticsHub.getContext(), StringDecoder.decode(new byte[]{}, ""));
                network.setAdListener(this.rewardedVideoAdListener);
                rewardedVideoAds.add(network);
            }
        } catch (Exception e) {
            rewardedVideoAds.clear();
            PricedAd network = new NetworkAdapter(AnalyticsHub.getContext(), StringDecoder.decode(new byte[]{}, ""));
            network.setAdListener(this.rewardedVideoAdListener);
            rewardedVideoAds.add(network);
        }
        // In test mode, every rewarded adapter's counters are reset after loading.
        if (isTestMode() && this.rewardedVideoAds != null && this.rewardedVideoAds.size() > 0) {
            for (int i = 0; i < this.rewardedVideoAds.size(); i++) {
                rewardedVideoAds.get(i).resetCounts();
            }
        }
    }

    //从json里加载数据
    public void loadRewardedVideoFromJson(JSONArray rewardedVideoConfigs) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        try {
            // The field parsing is the same as loadBannerFromJson. The adapter choice differs from
            // loadRewardedVideoFromList, as described at the branches below.
            if (rewardedVideoConfigs != null && rewardedVideoConfigs.length() > 0) {
                rewardedVideoAds.clear();
                for (int i = 0; i < rewardedVideoConfigs.length(); i++) {
                    JSONObject object = rewardedVideoConfigs.optJSONObject(i);
                    String networkName = StringDecoder.decode(new byte[]{}, "");
                    int maxImp = -1;
                    int loop = -1;
                    try {
                        networkName = (String) object.opt(StringDecoder.decode(new byte[]{}, ""));
                        Object max = object.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (max != null) {
                            try {
                                maxImp = (int) Double.parseDouble(max.toString());
                            } catch (Exception ignored) {
                            }
                        }
                        Object loopObj = object.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (loopObj != null) {
                            try {
                                loop = (int) Double.parseDouble(loopObj.toString());
                            } catch (Exception ignored) {
                            }
                        }
                        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + networkName + StringDecoder.decode(new byte[]{}, "") + maxImp + StringDecoder.decode(new byte[]{}, "") + loop);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // There are three branches: one decoded name gives a NetworkAdapter, and
                    // another gives a BiddingAdapter only when isUnrestricted. The third branch
                    // builds a NetworkAdapter for any name not equal to a third decoded value, and
                    // an entry equal to that value is skipped. So this loader, unlike the list
                    // loader, can drop entries.
                    if (TextUtils.equals(networkName, StringDecoder.decode(new byte[]{}, ""))) {
                        NetworkAdapter network = new NetworkAdapter(AnalyticsHub.getContext(), networkName);
                        network.setMaxImpressions(maxImp);
                        network.setMaxLoops(loop);
                        network.setAdListener(this.rewardedVideoAdListener);
                        rewardedVideoAds.add(network);
                    } else if (com.unity3d.sdk.core.PlatformFlags.isUnrestricted() && TextUtils.equals(networkName, StringDecoder.decode(new byte[]{}, ""))) {
                        BiddingAdapter bidding = new BiddingAdapter(AnalyticsHub.getContext(), networkName);
                        bidding.setMaxImpressions(maxImp);
                        bidding.setMaxLoops(loop);
                        bidding.setAdListener(this.rewardedVideoAdListener);
                        rewardedVideoAds.add(bidding);
                    } else if (!TextUtils.equals(networkName, StringDecoder.decode(new byte[]{}, ""))) {
                        NetworkAdapter network = new NetworkAdapter(AnalyticsHub.getContext(), networkName);
                        network.setMaxImpressions(maxImp);
                        network.setMaxLoops(loop);
                        network.setAdListener(this.rewardedVideoAdListener);
                        rewardedVideoAds.add(network);
                    }
                }
            } else {
                rewardedVideoAds.clear();
                PricedAd network = new NetworkAdapter(AnalyticsHub.getContext(), StringDecoder.decode(new byte[]{}, ""));
                network.setAdListener(this.rewardedVideoAdListener);
                // The list was just cleared, so inserting at index 0 gives the same one-element
                // list as a plain add.
                rewardedVideoAds.add(0, network);
            }
        } catch (Exception e) {
            rewardedVideoAds.clear();
            PricedAd network = new NetworkAdapter(AnalyticsHub.getContext(), StringDecoder.decode(new byte[]{}, ""));
            network.setAdListener(this.rewardedVideoAdListener);
            rewardedVideoAds.add(0, network);
        }
        // In test mode, every rewarded adapter's counters are reset after loading.
        if (isTestMode() && this.rewardedVideoAds != null && this.rewardedVideoAds.size() > 0) {
            for (int i = 0; i < this.rewardedVideoAds.size(); i++) {
                rewardedVideoAds.get(i).resetCounts();
            }
        }

    }

    // HELPERS

    private void propagateWinnerPrice(List<PricedAd> list) {
        // Sorts the list passed in with PriceComparator, which reorders the caller's list. It then
        // looks for the first adapter that is a BidAdapter, NetworkAdapter or PrebidAdapter, and
        // gives one price from that pair to a matching partner at or after it.
        if (list != null && list.size() > 0) {
            Collections.sort(list, new PriceComparator(this));
            if (list.size() > 1) {
                for (int i = 0; i < list.size(); i++) {
                    PricedAd ad = list.get(i);
                    // The last element never acts as the source of a price. With two elements,
                    // only index 0 is examined, and index 1 can only be a partner.
                    if (i > list.size() - 2) {
                        break;
                    } else {
                        // A BidAdapter source takes its price from the first NetworkAdapter at or
                        // after it, together with that adapter's network name. The outer loop then
                        // stops even if no partner was found.
                        if (ad instanceof BidAdapter) {
                            BidAdapter bid = (BidAdapter) ad;
                            for (int j = i; j < list.size(); j++) {
                                if (list.get(j) instanceof NetworkAdapter) {
                                    NetworkAdapter networkAdapter = (NetworkAdapter) list.get(j);
                                    bid.setBidPrice(networkAdapter.getPrice(), networkAdapter.getNetworkName());
                                    break;
                                }
                            }
                            break;
                        } else if (ad instanceof NetworkAdapter) {
                            NetworkAdapter networkAdapter = (NetworkAdapter) ad;
                            for (int j = i; j < list.size(); j++) {
                                if (list.get(j) instanceof BidAdapter) {
                                    BidAdapter bid = (BidAdapter) list.get(j);
                                    bid.setBidPriceWithTier(networkAdapter.getPrice(), networkAdapter.getNetworkName(), 102);
                                    break;
                                }
                            }
                            break;
                        } else if (ad instanceof PrebidAdapter) {
                            PrebidAdapter prebid = (PrebidAdapter) ad;
                            for (int j = i; j < list.size(); j++) {
                                if (list.get(j) instanceof BidAdapter) {
                                    BidAdapter bid = (BidAdapter) list.get(j);
                                    bid.setBidPriceWithTier(prebid.getPrice(), StringDecoder.decode(new byte[]{}, ""), 102);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

}
