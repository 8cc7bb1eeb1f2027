/*
 * Keeps four ordered lists of ad adapters (banners, interstitials, rewardedVideos, nativeAds) and
 * serves show requests by walking a list as a waterfall, handing off to AdManager when a list is
 * empty. The static initializer builds the one instance, whose constructor creates the lists, the
 * four listener proxies and the default adapters. loadConfig replaces a list from a JSON array and
 * gives each adapter impression and interval limits. The interstitial, rewarded and native show
 * methods record in a per-list flag when a refill is due and then call clearWindow on that list.
 * The refresh methods repeat that pass while the flag stays set.
 */
package ad.mediation;

import ads3.BannerAdManager;
import ads3.InterstitialAdManager;
import ads3.RewardedAdManager2;
import ads4.BannerAdapter;
import ads4.AppOpenWaterfallAdapter;
import ads4.AppOpenAdAdapter;
import ads4.AppLovinInterstitialAdapter;
import ads4.WaterfallInterstitialAdapter;
import ads4.PopupBannerAdapter;
import ads4.RewardedAdapter;
import ads4.RewardedVideoAdapter;
import ads5.AdNetworkListener;
import ads5.AdStrategyListener;
import ads5.NativeAd;
import ads5.RewardedAd;
import ads5.RewardedAdListener;
import ads5.RewardedVideoAd;
import ads5.VideoAd;
import app.analytics.Analytics;
import decoder.StringDecoder;
import app.core.AnalyticsHub;
import ads3.AdListener;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager2 {
    /**
     * Eager singleton, built at the end of the static initializer; the constructor is private, so
     * getInstance is the only way to reach it.
     */
    private static final AdManager2 instance;
    /**
     * Log tag, used only by the verbose line in loadConfig; assigned in the static initializer
     * before the instance is built.
     */
    private static String TAG;
    /**
     * The four listener fields are created once by init and handed to every adapter that
     * addProvider or loadConfig makes, so all adapters in a list report through the same object:
     * nativeListener for nativeAds, bannerListener for banners, interstitialListener for
     * interstitials and rewardedListener for rewardedVideos.
     */
    private RewardedAdListener nativeListener;
    private AdListener bannerListener;
    private AdStrategyListener interstitialListener;
    private AdNetworkListener rewardedListener;
    /**
     * Package-visible listener slot filled by setAdListener; like interstitialAdListener and
     * mediationAdListener, a later setter call replaces the earlier value.
     */
    AdListener adListener;
    AdListener interstitialAdListener;
    /**
     * Per-format adapter lists in waterfall order: the show methods try entries from index 0
     * upward. loadConfig clears and rebuilds one list at a time, and addProvider keeps each list
     * from staying empty.
     */
    private List<VideoAd> banners;
    List<NativeAd> interstitials;
    private List<RewardedVideoAd> rewardedVideos;
    private List<RewardedAd> nativeAds;
    /**
     * Refill flags, one per list except banners. Each show call first resets its flag to false and
     * sets it again only when it decides the list needs a refill. The matching refresh method acts
     * only while the flag is true.
     */
    private boolean interstitialRefillPending;
    private boolean rewardedRefillPending;
    private boolean nativeRefillPending;
    /**
     * Read only by showNextNative. While it is true, that method returns without showing anything,
     * the fallback included.
     */
    boolean paused;
    AdListener mediationAdListener;

    static {
        TAG = "";
        TAG = StringDecoder.decode(new byte[] {}, "");
        instance = new AdManager2();
    }

    /**
     * Lists and flags are set up before init() because init ends in addDefaultProviders, whose
     * addProvider calls read the list sizes; calling init first would throw a
     * NullPointerException.
     */
    private AdManager2() {
        super();
        banners = new ArrayList<VideoAd>();
        interstitials = new ArrayList<NativeAd>();
        rewardedVideos = new ArrayList<RewardedVideoAd>();
        nativeAds = new ArrayList<RewardedAd>();
        interstitialRefillPending = false;
        rewardedRefillPending = false;
        nativeRefillPending = false;
        paused = false;
        this.init();
    }

    private void initInterstitialListener() {
        this.interstitialListener = new RewardedAdProxy(this);
    }

    /**
     * Seeds one default adapter for each of three ad-type keys, and a fourth only when
     * PlatformFlags.isMaxPlatform() is true. addProvider adds only to an empty list, so calling
     * this again would change nothing.
     */
    private void addDefaultProviders() {
        this.addProvider(StringDecoder.decode(new byte[] {}, ""));
        this.addProvider(StringDecoder.decode(new byte[] {}, ""));
        this.addProvider(StringDecoder.decode(new byte[] {}, ""));
        if(com.unity3d.sdk.core.PlatformFlags.isMaxPlatform()) {
            this.addProvider(StringDecoder.decode(new byte[] {}, ""));
        }
    }

    private void initRewardedListener() {
        this.rewardedListener = new NetworkEventProxy(this);
    }

    private void initNativeListener() {
        this.nativeListener = new BannerStateListener(this);
    }

    private void initFirstNetwork(final Activity activity) {
        InterstitialAdManager.getInstance().init(activity);
    }

    private void initSecondNetwork(final Activity activity) {
        RewardedAdManager2.getInstance().init(activity);
    }

    /**
     * Delegates to AnalyticsHub.isReady(); loadConfig uses it to decide whether to call
     * resetWindow on the adapters after a reload.
     */
    private boolean isNetworkReady() {
        return AnalyticsHub.isReady();
    }

    /**
     * Compares adType against four decoded keys in turn and clears only the first matching list. A
     * key that matches none clears nothing, and neither does a null adType, since equals(null) is
     * false. In both cases loadConfig then appends to whatever the lists already hold.
     */
    private void clearProviders(final String adType) {
        if(StringDecoder.decode(new byte[] {}, "").equals(adType)) {
            if(this.banners != null) {
                this.banners.clear();
            }
        }
        else if(StringDecoder.decode(new byte[] {}, "").equals(adType)) {
            if(this.interstitials != null) {
                this.interstitials.clear();
            }
        }
        else if(StringDecoder.decode(new byte[] {}, "").equals(adType)) {
            if(this.rewardedVideos != null) {
                this.rewardedVideos.clear();
            }
        }
        else if(StringDecoder.decode(new byte[] {}, "").equals(adType) && this.nativeAds != null) {
            this.nativeAds.clear();
        }
    }

    /**
     * Adds one default adapter to the list for adType only while that list is empty, so it acts as
     * a floor of one entry and never grows a populated list. The classes it creates here
     * (BannerAdapter, WaterfallInterstitialAdapter, RewardedVideoAdapter, AppOpenWaterfallAdapter)
     * are the ones the show methods search for as their fallback, so a list holding only the
     * default has a fallback. Limits are -1, the value loadConfig uses when a limit is missing,
     * zero or unparsable.
     */
    private void addProvider(final String adType) {
        if(StringDecoder.decode(new byte[] {}, "").equals(adType)) {
            if(this.banners.size() == 0) {
                final BannerAdapter bannerAdapter = new BannerAdapter(AnalyticsHub.getContext(), StringDecoder.decode(new byte[] {}, ""));
                bannerAdapter.setMaxImpressions(-1);
                bannerAdapter.setMaxIntervalSeconds(-1);
                bannerAdapter.setAdListener(this.bannerListener);
                this.banners.add(bannerAdapter);
            }
        }
        else if(StringDecoder.decode(new byte[] {}, "").equals(adType)) {
            if(this.interstitials.size() == 0) {
                final WaterfallInterstitialAdapter waterfallInterstitialAdapter = new WaterfallInterstitialAdapter(AnalyticsHub.getContext(), StringDecoder.decode(new byte[] {}, ""));
                waterfallInterstitialAdapter.setMaxImpressions(-1);
                waterfallInterstitialAdapter.setMaxIntervalSeconds(-1);
                waterfallInterstitialAdapter.setNativeListener(this.interstitialListener);
                this.interstitials.add(waterfallInterstitialAdapter);
            }
        }
        else if(StringDecoder.decode(new byte[] {}, "").equals(adType)) {
            if(this.rewardedVideos.size() == 0) {
                final RewardedVideoAdapter rewardedVideoAdapter = new RewardedVideoAdapter(AnalyticsHub.getContext(), StringDecoder.decode(new byte[] {}, ""));
                rewardedVideoAdapter.setMaxImpressions(-1);
                rewardedVideoAdapter.setMaxIntervalSeconds(-1);
                rewardedVideoAdapter.setVideoListener(this.rewardedListener);
                this.rewardedVideos.add(rewardedVideoAdapter);
            }
        }
        else if(StringDecoder.decode(new byte[] {}, "").equals(adType) && this.nativeAds.size() == 0) {
            final AppOpenWaterfallAdapter appOpenWaterfallAdapter = new AppOpenWaterfallAdapter(AnalyticsHub.getContext(), StringDecoder.decode(new byte[] {}, ""));
            appOpenWaterfallAdapter.setMaxImpressions(-1);
            appOpenWaterfallAdapter.setMaxIntervalSeconds(-1);
            appOpenWaterfallAdapter.setRewardListener(this.nativeListener);
            this.nativeAds.add(appOpenWaterfallAdapter);
        }
    }

    public static AdManager2 getInstance() {
        return AdManager2.instance;
    }

    /**
     * Listeners must exist before addDefaultProviders runs, because each new adapter receives the
     * listener field as it is built; reversing the order would give the default adapters null
     * listeners.
     */
    private void init() {
        this.initRewardedListener();
        this.initInterstitialListener();
        this.initBannerListener();
        this.initNativeListener();
        this.addDefaultProviders();
    }

    /**
     * Calls clearWindow on every native adapter, but only while the flag left by the last
     * showNextNative call is set. The flag is not cleared here, so repeated calls repeat the pass
     * until the next show.
     */
    final void refreshNativeAds() {
        if(this.nativeRefillPending && this.nativeAds != null && this.nativeAds.size() > 0) {
            for(int i = 0; i < this.nativeAds.size(); ++i) {
                this.nativeAds.get(i).clearWindow();
            }
        }
    }

    /**
     * Same as refreshNativeAds, for rewardedVideos and the flag set by showRewardedVideo.
     */
    final void refreshRewardedVideos() {
        if(this.rewardedRefillPending && this.rewardedVideos != null && this.rewardedVideos.size() > 0) {
            for(int i = 0; i < this.rewardedVideos.size(); ++i) {
                this.rewardedVideos.get(i).clearWindow();
            }
        }
    }

    /**
     * Same as refreshNativeAds, for interstitials and the flag set by showInterstitial.
     */
    final void refreshInterstitials() {
        if(this.interstitialRefillPending && this.interstitials != null && this.interstitials.size() > 0) {
            for(int i = 0; i < this.interstitials.size(); ++i) {
                this.interstitials.get(i).clearWindow();
            }
        }
    }

    private void initBannerListener() {
        this.bannerListener = new VideoAdListenerProxy(this);
    }

    /**
     * Returns true as soon as any interstitial adapter reports an ad for the placement, and false
     * for an empty list. It does not check canShow, so a true result does not mean
     * showInterstitial will pick that adapter.
     */
    public boolean hasInterstitial(final String placement) {
        if(this.interstitials != null && this.interstitials.size() > 0) {
            final Iterator<NativeAd> iterator = this.interstitials.iterator();
            while(true) {
                if(!iterator.hasNext()) {
                    break;
                }
                if(!iterator.next().hasAdForPlacement(placement)) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Calls prepareVideo on every banner adapter; does nothing when the list is empty.
     */
    public void hideBanners() {
        if(this.banners != null && this.banners.size() > 0) {
            for (VideoAd banner : this.banners) {
                banner.prepareVideo();
            }
        }
    }

    /**
     * Plays one native ad. When paused, it returns at once. An empty list hands off to
     * AdManager.showBanner(). A single entry gets loadAd with no canShow check and leaves the flag
     * false. Otherwise it walks the list as below and then records whether a refill is due.
     */
    public void showNextNative() {
        if(this.paused) {
            return;
        }
        if(this.nativeAds == null || this.nativeAds.size() <= 0) {
            AdManager.getInstance().showBanner();
        }
        else {
            final int size = this.nativeAds.size();
            AppOpenWaterfallAdapter appOpenWaterfallAdapter = null;
            boolean shown;
            boolean refill;
            if(size == 1) {
                this.nativeAds.get(0).loadAd();
                shown = true;
                refill = false;
            }
            else {
                // The fallback is the first AppOpenWaterfallAdapter in the list, or null if there
                // is none.
                for(int k = 0; k < size; ++k) {
                    final RewardedAd rewardedAd = this.nativeAds.get(k);
                    if(rewardedAd instanceof AppOpenWaterfallAdapter) {
                        appOpenWaterfallAdapter = (AppOpenWaterfallAdapter)rewardedAd;
                        break;
                    }
                }
                shown = false;
                refill = false;
                // Walk the waterfall; the last entry falls back to the default adapter
                for(int i = 0; i < size; ++i) {
                    final RewardedAd rewardedAd2 = this.nativeAds.get(i);
                    // An AppOpenAdAdapter that can show but is not ready hands the request to the
                    // fallback. With no fallback, continue skips the end-of-list handling below,
                    // so if this was the last entry the walk ends with nothing loaded and refill
                    // still false.
                    if(rewardedAd2 instanceof AppOpenAdAdapter) {
                        if(rewardedAd2.canShow()) {
                            if(rewardedAd2.isReady()) {
                                // A refill is requested only when the adapter actually used is the
                                // last in the list and near its limit; an earlier entry near its
                                // limit does not trigger one.
                                if(rewardedAd2.isNearLimit() && i == size - 1) {
                                    refill = true;
                                }
                                rewardedAd2.loadAd();
                            }
                            else {
                                if(appOpenWaterfallAdapter == null) {
                                    continue;
                                }
                                appOpenWaterfallAdapter.loadAd();
                            }
                            shown = true;
                            break;
                        }
                    }
                    else if(rewardedAd2.canShow()) {
                        if(rewardedAd2.isNearLimit() && i == size - 1) {
                            refill = true;
                        }
                        rewardedAd2.loadAd();
                        shown = true;
                        break;
                    }
                    // Reached only when entry i could not show. For the last entry the fallback is
                    // loaded even though it may itself have failed canShow, and refill is forced.
                    // Example: with [AppOpenAdAdapter A, AppOpenWaterfallAdapter W] and neither
                    // able to show, i=0 continues and i=1 loads W and sets refill, so the flag is
                    // set and both windows are cleared.
                    if(i != size - 1) {
                        continue;
                    }
                    if(appOpenWaterfallAdapter != null) {
                        appOpenWaterfallAdapter.loadAd();
                        shown = true;
                        refill = true;
                        break;
                    }
                    // No fallback exists: nothing is shown, but the refill flag is still set.
                    refill = true;
                }
            }
            if(!shown && appOpenWaterfallAdapter != null) {
                appOpenWaterfallAdapter.loadAd();
            }
            // The flag reflects only this call: it is cleared first, then set and followed by a
            // clearWindow pass over the whole list when a refill was chosen.
            this.nativeRefillPending = false;
            if(refill) {
                this.nativeRefillPending = true;
                if(this.nativeAds != null && this.nativeAds.size() > 0) {
                    final Iterator<RewardedAd> iterator = this.nativeAds.iterator();
                    while(iterator.hasNext()) {
                        iterator.next().clearWindow();
                    }
                }
            }
            return;
        }
    }

    /**
     * Same rule as hasInterstitial, using hasRewardedVideo on each rewarded adapter.
     */
    public boolean hasRewardedVideo(final String placement) {
        if(this.rewardedVideos != null && this.rewardedVideos.size() > 0) {
            final Iterator<RewardedVideoAd> iterator = this.rewardedVideos.iterator();
            while(true) {
                if(!iterator.hasNext()) {
                    break;
                }
                if(!iterator.next().hasRewardedVideo(placement)) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Mirrors showNextNative for interstitials. An empty list goes to AdManager.showInterstitial,
     * a single entry is shown without checks, and otherwise the fallback is the first
     * WaterfallInterstitialAdapter. Unlike the native path, the AppLovinInterstitialAdapter branch
     * asks hasAdForPlacement(placement) rather than isReady before showing.
     */
    public void showInterstitial(final Activity activity, final String placement) {
        if(this.interstitials == null || this.interstitials.size() <= 0) {
            AdManager.getInstance().showInterstitial(activity, placement);
        }
        else {
            final int size = this.interstitials.size();
            WaterfallInterstitialAdapter waterfallInterstitialAdapter = null;
            boolean shown;
            boolean refill;
            if(size == 1) {
                this.interstitials.get(0).showAd(activity, placement);
                shown = true;
                refill = false;
            }
            else {
                for(int j = 0; j < size; ++j) {
                    final NativeAd nativeAd = this.interstitials.get(j);
                    if(nativeAd instanceof WaterfallInterstitialAdapter) {
                        waterfallInterstitialAdapter = (WaterfallInterstitialAdapter)nativeAd;
                        break;
                    }
                }
                shown = false;
                refill = false;
                // Walk the waterfall; the last entry falls back to the default adapter
                for(int i = 0; i < size; ++i) {
                    final NativeAd nativeAd2 = this.interstitials.get(i);
                    // An AppLovinInterstitialAdapter that can show but has no ad for this
                    // placement defers to the fallback. Without a fallback the walk moves on, and
                    // on the last entry it ends with nothing shown.
                    if(nativeAd2 instanceof AppLovinInterstitialAdapter) {
                        if(nativeAd2.canShow()) {
                            if(nativeAd2.hasAdForPlacement(placement)) {
                                if(nativeAd2.isNearLimit() && i == size - 1) {
                                    refill = true;
                                }
                                nativeAd2.showAd(activity, placement);
                            }
                            else {
                                if(waterfallInterstitialAdapter == null) {
                                    continue;
                                }
                                waterfallInterstitialAdapter.showAd(activity, placement);
                            }
                            shown = true;
                            break;
                        }
                    }
                    else if(nativeAd2.canShow()) {
                        if(nativeAd2.isNearLimit() && i == size - 1) {
                            refill = true;
                        }
                        nativeAd2.showAd(activity, placement);
                        shown = true;
                        break;
                    }
                    // Example with [WaterfallInterstitialAdapter W, AppLovinInterstitialAdapter
                    // L]: W cannot show, so i=0 continues. L can show but lacks the placement, so
                    // W at index 0 is shown anyway, and refill stays false because that branch
                    // never sets it.
                    if(i != size - 1) {
                        continue;
                    }
                    if(waterfallInterstitialAdapter != null) {
                        waterfallInterstitialAdapter.showAd(activity, placement);
                        shown = true;
                        refill = true;
                        break;
                    }
                    refill = true;
                }
            }
            if(!shown && waterfallInterstitialAdapter != null) {
                waterfallInterstitialAdapter.showAd(activity, placement);
            }
            // Same flag handling as the native path: the flag is cleared, then set with a
            // clearWindow pass over every interstitial when a refill was chosen.
            this.interstitialRefillPending = false;
            if(refill) {
                this.interstitialRefillPending = true;
                if(this.interstitials != null && this.interstitials.size() > 0) {
                    final Iterator<NativeAd> iterator = this.interstitials.iterator();
                    while(iterator.hasNext()) {
                        iterator.next().clearWindow();
                    }
                }
            }
        }
    }

    /**
     * Mirrors showInterstitial for rewarded video. An empty list goes to
     * AdManager.showRewardedAndReport, playback is started with loadVideo, the fallback is the
     * first RewardedVideoAdapter, and RewardedAdapter entries are checked with
     * hasRewardedVideo(placement).
     */
    public void showRewardedVideo(final Activity activity, final String placement) {
        if(this.rewardedVideos == null || this.rewardedVideos.size() <= 0) {
            AdManager.getInstance().showRewardedAndReport(activity, placement);
        }
        else {
            final int size = this.rewardedVideos.size();
            RewardedVideoAdapter rewardedVideoAdapter = null;
            boolean shown;
            boolean refill;
            if(size == 1) {
                this.rewardedVideos.get(0).loadVideo(activity, placement);
                shown = true;
                refill = false;
            }
            else {
                for(int j = 0; j < size; ++j) {
                    final RewardedVideoAd rewardedVideoAd = this.rewardedVideos.get(j);
                    if(rewardedVideoAd instanceof RewardedVideoAdapter) {
                        rewardedVideoAdapter = (RewardedVideoAdapter)rewardedVideoAd;
                        break;
                    }
                }
                shown = false;
                refill = false;
                // Walk the waterfall; the last entry falls back to the default adapter
                for(int i = 0; i < size; ++i) {
                    final RewardedVideoAd rewardedVideoAd2 = this.rewardedVideos.get(i);
                    if(rewardedVideoAd2 instanceof RewardedAdapter) {
                        if(rewardedVideoAd2.canShow()) {
                            if(rewardedVideoAd2.hasRewardedVideo(placement)) {
                                // As in the other show methods, only the last entry being near its
                                // limit requests a refill.
                                if(rewardedVideoAd2.isNearLimit() && i == size - 1) {
                                    refill = true;
                                }
                                rewardedVideoAd2.loadVideo(activity, placement);
                            }
                            else {
                                if(rewardedVideoAdapter == null) {
                                    continue;
                                }
                                rewardedVideoAdapter.loadVideo(activity, placement);
                            }
                            shown = true;
                            break;
                        }
                    }
                    else if(rewardedVideoAd2.canShow()) {
                        if(rewardedVideoAd2.isNearLimit() && i == size - 1) {
                            refill = true;
                        }
                        rewardedVideoAd2.loadVideo(activity, placement);
                        shown = true;
                        break;
                    }
                    if(i != size - 1) {
                        continue;
                    }
                    // The last entry could not play, so the fallback plays regardless and refill
                    // is forced. With no fallback nothing plays, but refill is still set by the
                    // line below.
                    if(rewardedVideoAdapter != null) {
                        rewardedVideoAdapter.loadVideo(activity, placement);
                        shown = true;
                        refill = true;
                        break;
                    }
                    refill = true;
                }
            }
            if(!shown && rewardedVideoAdapter != null) {
                rewardedVideoAdapter.loadVideo(activity, placement);
            }
            // Cleared, then set again on each call, so refreshRewardedVideos only acts after a
            // call that chose a refill.
            this.rewardedRefillPending = false;
            if(refill) {
                this.rewardedRefillPending = true;
                if(this.rewardedVideos != null && this.rewardedVideos.size() > 0) {
                    final Iterator<RewardedVideoAd> iterator = this.rewardedVideos.iterator();
                    while(iterator.hasNext()) {
                        iterator.next().clearWindow();
                    }
                }
            }
        }
    }

    /**
     * Initialises RewardedAdManager2 before InterstitialAdManager, then attaches the
     * BannerAdManager view to viewGroup.
     */
    private void initSdks(final Activity activity, final ViewGroup viewGroup) {
        this.initSecondNetwork(activity);
        this.initFirstNetwork(activity);
        this.showBannerView(activity, viewGroup);
    }

    public void setMediationAdListener(final AdListener mediationAdListener) {
        this.mediationAdListener = mediationAdListener;
    }

    public void setAdListener(final AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Shows one banner at position. An empty list goes to AdManager.setBannerPosition, and a
     * single entry is shown without canShow. Otherwise the first adapter that can show wins. If
     * none can, every banner's window is cleared and the first BannerAdapter in the list is shown
     * anyway. Banners have no refill flag.
     */
    public void showBanner(final Activity activity, final int position) {
        if(this.banners != null && this.banners.size() > 0) {
            final int size = this.banners.size();
            if(size == 1) {
                this.banners.get(0).showVideo(activity, position);
            }
            else {
                VideoAd videoAd = null;
                int i = 0;
                while (i < size) {
                    if (this.banners.get(i) instanceof BannerAdapter) {
                        videoAd = this.banners.get(i);
                        break;
                    }
                    else {
                        ++i;
                    }
                }
                for(int j = 0; j < size; ++j) {
                    final VideoAd videoAd2 = this.banners.get(j);
                    if(videoAd2.canShow()) {
                        videoAd2.showVideo(activity, position);
                        return;
                    }
                    else if(j == size - 1) {
                        for (VideoAd videoAd3 : this.banners) {
                            videoAd3.clearWindow();
                        }
                        if(videoAd != null) {
                            videoAd.showVideo(activity, position);
                        }
                    }
                }
            }
        }
        else {
            AdManager.getInstance().setBannerPosition(activity, position);
        }
    }

    private void showBannerView(final Activity activity, final ViewGroup viewGroup) {
        BannerAdManager.getInstance().attach(activity, viewGroup);
    }

    /**
     * Rebuilds the list for adType from a JSON array of provider objects; array order becomes
     * waterfall order. A null or empty array leaves the list as it is. In every case addProvider
     * then tops up an empty list, and once AnalyticsHub is ready every adapter in all four lists
     * gets resetWindow.
     */
    public void loadConfig(final JSONArray jsonArray, final String adType) {
        if(jsonArray != null && jsonArray.length() > 0) {
            this.clearProviders(adType);
            for(int i = 0; i < jsonArray.length(); ++i) {
                // A non-object element gives null here, so the opt call below throws and the catch
                // adds a default instead.
                final JSONObject optJSONObject = jsonArray.optJSONObject(i);
                try {
                    final Object impressionsValue = optJSONObject.opt(StringDecoder.decode(new byte[] {}, ""));
                    int impressions;
                    if(impressionsValue != null) {
                        try {
                            // Values go through Double.parseDouble on their string form and are
                            // then truncated: 2.9 or "2.9" gives 2, "1e12" saturates to
                            // Integer.MAX_VALUE, and text such as "abc" gives -1.
                            impressions = (int)Double.parseDouble(impressionsValue.toString());
                        }
                        catch(Exception ex) {
                            impressions = -1;
                        }
                    }
                    else {
                        impressions = -1;
                    }
                    final Object intervalValue = optJSONObject.opt(StringDecoder.decode(new byte[] {}, ""));
                    int intervalSeconds;
                    if(intervalValue != null) {
                        try {
                            intervalSeconds = (int)Double.parseDouble(intervalValue.toString());
                        }
                        catch(Exception ex2) {
                            intervalSeconds = -1;
                        }
                    }
                    else {
                        intervalSeconds = -1;
                    }
                    final Object capValue = optJSONObject.opt(StringDecoder.decode(new byte[] {}, ""));
                    int storedCap;
                    if(capValue != null) {
                        try {
                            // The cap is read for every element but applied only by the three
                            // branches that call setCap below; unlike the other limits, a zero cap
                            // is kept as it is.
                            storedCap = (int)Double.parseDouble(capValue.toString());
                        }
                        catch(Exception ex3) {
                            storedCap = -1;
                        }
                    }
                    else {
                        storedCap = -1;
                    }
                    // A non-string value here throws ClassCastException, which lands in the outer
                    // catch. An absent key gives null, which is passed to the adapter constructor
                    // as the provider name.
                    final String providerSdk = (String)optJSONObject.opt(StringDecoder.decode(new byte[] {}, ""));
                    int impressionLimit;
                    // Zero impressions or a zero interval becomes -1, so a 0 in the config means
                    // the same as a missing field; negative values pass through unchanged.
                    if((impressionLimit = impressions) == 0) {
                        impressionLimit = -1;
                    }
                    int intervalLimit;
                    if((intervalLimit = intervalSeconds) == 0) {
                        intervalLimit = -1;
                    }
                    // The branches below create, for the list named by adType, the adapter class
                    // chosen by providerSdk. An adType that matches no branch builds nothing but
                    // still logs.
                    if(StringDecoder.decode(new byte[] {}, "").equals(adType)) {
                        VideoAd bannerProvider;
                        if(StringDecoder.decode(new byte[] {}, "").equals(providerSdk)) {
                            bannerProvider = new PopupBannerAdapter(AnalyticsHub.getContext(), providerSdk);
                        }
                        else {
                            bannerProvider = new BannerAdapter(AnalyticsHub.getContext(), providerSdk);
                        }
                        bannerProvider.setMaxImpressions(impressionLimit);
                        bannerProvider.setMaxIntervalSeconds(intervalLimit);
                        bannerProvider.setAdListener(this.bannerListener);
                        this.banners.add(bannerProvider);
                    }
                    else if(StringDecoder.decode(new byte[] {}, "").equals(adType)) {
                        NativeAd interstitialProvider;
                        if(StringDecoder.decode(new byte[] {}, "").equals(providerSdk)) {
                            interstitialProvider = new AppLovinInterstitialAdapter(AnalyticsHub.getContext(), providerSdk);
                            interstitialProvider.setCap(storedCap);
                        }
                        else {
                            interstitialProvider = new WaterfallInterstitialAdapter(AnalyticsHub.getContext(), providerSdk);
                        }
                        interstitialProvider.setMaxImpressions(impressionLimit);
                        interstitialProvider.setMaxIntervalSeconds(intervalLimit);
                        interstitialProvider.setNativeListener(this.interstitialListener);
                        this.interstitials.add(interstitialProvider);
                    }
                    else if(StringDecoder.decode(new byte[] {}, "").equals(adType)) {
                        RewardedVideoAd rewardedVideoProvider;
                        if(StringDecoder.decode(new byte[] {}, "").equals(providerSdk)) {
                            rewardedVideoProvider = new RewardedAdapter(AnalyticsHub.getContext(), providerSdk);
                            rewardedVideoProvider.setCap(storedCap);
                        }
                        else {
                            rewardedVideoProvider = new RewardedVideoAdapter(AnalyticsHub.getContext(), providerSdk);
                        }
                        rewardedVideoProvider.setMaxImpressions(impressionLimit);
                        rewardedVideoProvider.setMaxIntervalSeconds(intervalLimit);
                        rewardedVideoProvider.setVideoListener(this.rewardedListener);
                        this.rewardedVideos.add(rewardedVideoProvider);
                    }
                    else if(StringDecoder.decode(new byte[] {}, "").equals(adType)) {
                        RewardedAd nativeProvider;
                        if(StringDecoder.decode(new byte[] {}, "").equals(providerSdk)) {
                            nativeProvider = new AppOpenAdAdapter(AnalyticsHub.getContext(), providerSdk);
                            nativeProvider.setCap(storedCap);
                        }
                        else {
                            nativeProvider = new AppOpenWaterfallAdapter(AnalyticsHub.getContext(), providerSdk);
                        }
                        nativeProvider.setRewardListener(this.nativeListener);
                        nativeProvider.setMaxImpressions(impressionLimit);
                        nativeProvider.setMaxIntervalSeconds(intervalLimit);
                        this.nativeAds.add(nativeProvider);
                    }
                    Log.v(AdManager2.TAG, StringDecoder.decode(new byte[] {}, "") + adType + StringDecoder.decode(new byte[] {}, "") + providerSdk + StringDecoder.decode(new byte[] {}, "") + impressionLimit + StringDecoder.decode(new byte[] {}, "") + intervalLimit);
                }
                catch(Exception ex4) {
                    this.addProvider(adType);
                }
            }
        }
        // Adds the default only if the list for adType is still empty at this point, for example
        // after a null array met a list that was already empty.
        this.addProvider(adType);
        // The reset passes cover all four lists, not only the one for adType, and are skipped
        // entirely until AnalyticsHub reports ready.
        if(this.isNetworkReady() && this.banners != null && this.banners.size() > 0) {
            for(int j = 0; j < this.banners.size(); ++j) {
                this.banners.get(j).resetWindow();
            }
        }
        if(this.isNetworkReady() && this.interstitials != null && this.interstitials.size() > 0) {
            for(int k = 0; k < this.interstitials.size(); ++k) {
                this.interstitials.get(k).resetWindow();
            }
        }
        if(this.isNetworkReady() && this.rewardedVideos != null && this.rewardedVideos.size() > 0) {
            for(int l = 0; l < this.rewardedVideos.size(); ++l) {
                this.rewardedVideos.get(l).resetWindow();
            }
        }
        if(this.isNetworkReady() && this.nativeAds != null && this.nativeAds.size() > 0) {
            for(int n3 = 0; n3 < this.nativeAds.size(); ++n3) {
                this.nativeAds.get(n3).resetWindow();
            }
        }
    }

    /**
     * AdManager.initialize runs first; this class then starts the network managers and attaches
     * the banner view to the same view group.
     */
    public void showNativeInView(final Activity activity, final ViewGroup viewGroup) {
        AdManager.getInstance().initialize(activity, viewGroup);
        this.initSdks(activity, viewGroup);
    }

    public void setInterstitialAdListener(final AdListener interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
    }

    /**
     * Builds a details object holding event, plus unitId, network and placementId, each added only
     * when non-null and non-empty. It wraps the details with one fixed key/value pair in an outer
     * object and sends that through Analytics.trackObject. Any exception only prints a stack
     * trace, so a failed event is dropped without the caller knowing.
     */
    final void reportEvent(final String event, final String unitId, final String network, final String placementId) {
        try {
            final JSONObject jsonObject = new JSONObject();
            final JSONObject eventDetails = new JSONObject();
            eventDetails.put(StringDecoder.decode(new byte[] {}, ""), event);
            if(!TextUtils.isEmpty(unitId)) {
                eventDetails.put(StringDecoder.decode(new byte[] {}, ""), unitId);
            }
            if(!TextUtils.isEmpty(network)) {
                eventDetails.put(StringDecoder.decode(new byte[] {}, ""), network);
            }
            if(!TextUtils.isEmpty(placementId)) {
                eventDetails.put(StringDecoder.decode(new byte[] {}, ""), placementId);
            }
            jsonObject.put(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
            jsonObject.put(StringDecoder.decode(new byte[] {}, ""), eventDetails);
            Analytics.trackObject(StringDecoder.decode(new byte[] {}, ""), jsonObject);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
