/*
 * Singleton that registers itself for Activity lifecycle callbacks in attach and puts
 * GameAdListener instances on both mediation managers. Availability checks ask AdManager2 first
 * and then AdManager, and every show call goes to AdManager2 with AppState's current Activity. The
 * config setters pass JSON strings straight to AdManager handlers. adsStarted is the only state:
 * attach clears it, and the first onActivityStarted sets it and places a native ad.
 */
package ads.reward;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import ad.mediation.AdManager;
import ad.mediation.AdManager2;
import com.unity3d.sdk.core.AppState;

/**
 * The game-facing rewarded video and interstitial façade over the mediation (AdManager2, which
 * falls back to AdManager), and the entry of the server's mediation config.
 */
public class RewardAdManager implements Application.ActivityLifecycleCallbacks {
    private static final RewardAdManager INSTANCE = new RewardAdManager();
    /**
     * False until the first started Activity after attach, then stays true.
     */
    private boolean adsStarted = false;

    private RewardAdManager() {
    }

    public static RewardAdManager getInstance() {
        return INSTANCE;
    }

    // The ad networks start on the first game Activity that shows its content
    public void attach(Application application) {
        // Cleared here so that after a repeated attach, the next started Activity places the
        // native ad again.
        adsStarted = false;
        application.registerActivityLifecycleCallbacks(this);
        // Each registration gets its own instance, so no standIn state is shared between managers
        // or roles. The true instances cover rewarded video and the false ones cover
        // interstitials.
        AdManager2.getInstance().setAdListener(new GameAdListener(true));
        AdManager2.getInstance().setInterstitialAdListener(new GameAdListener(false));
        AdManager.getInstance().setVideoListener(new GameAdListener(true));
        AdManager.getInstance().setInterstitialAdListener(new GameAdListener(false));
    }

    public boolean hasRewardedVideo(String placement) {
        // Because of the short-circuit, AdManager is only asked when AdManager2 reports no
        // rewarded video for the placement.
        return AdManager2.getInstance().hasRewardedVideo(placement) || AdManager.getInstance().hasRewardedVideo(placement);
    }

    public boolean isAdAvailable(String placement) {
        // Same order as hasRewardedVideo, with AdManager2's interstitial check first and
        // AdManager's readiness check as the fallback.
        return AdManager2.getInstance().hasInterstitial(placement) || AdManager.getInstance().isInterstitialReady(placement);
    }

    /**
     * Passes the placement straight to AdManager.reportWarning and returns nothing to the game.
     */
    public void requestRewardedVideo(String placement) {
        AdManager.getInstance().reportWarning(placement);
    }

    public void prepareRewardedVideo(String placement) {
        AdManager.getInstance().reportNotice(placement);
    }

    public void showPlacement(String placement) {
        // Makes the same call as showRewardedVideo, using whatever Activity AppState reports when
        // it is called.
        AdManager2.getInstance().showRewardedVideo(AppState.getCurrentActivity(), placement);
    }

    public void showRewardedVideo(String placement) {
        AdManager2.getInstance().showRewardedVideo(AppState.getCurrentActivity(), placement);
    }

    public void showInterstitial(String placement) {
        AdManager2.getInstance().showInterstitial(AppState.getCurrentActivity(), placement);
    }

    public void showBanner(int position) {
        AdManager2.getInstance().showBanner(AppState.getCurrentActivity(), position);
    }

    /**
     * Each setter hands its raw JSON to one AdManager handler with no parsing here. setInstances
     * and setFlags both go to onRemoteConfig.
     */
    public void setStrategies(String json) {
        AdManager.getInstance().handleMediaConfig(json);
    }

    public void setBidding(String json) {
        AdManager.getInstance().handleCampaignConfig(json);
    }

    public void setUnits(String json) {
        AdManager.getInstance().handleOfferwallConfig(json);
    }

    public void setSettings(String json) {
        AdManager.getInstance().handlePlacementsConfig(json);
    }

    public void setInstances(String json) {
        AdManager.getInstance().onRemoteConfig(json);
    }

    public void setFlags(String json) {
        AdManager.getInstance().onRemoteConfig(json);
    }

    public void setGroups(String json) {
        AdManager.getInstance().onSettingsArray(json);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the first start after attach acts; starts of any later Activity, including the same
        // one, are ignored.
        if (!adsStarted) {
            adsStarted = true;
            // The native ad goes into the root content view of whichever Activity started first.
            AdManager2.getInstance().showNativeInView(activity, (ViewGroup) activity.findViewById(android.R.id.content));
        }
    }

    /**
     * The remaining lifecycle callbacks are required by the interface and do nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
