/*
 * One listener type serves four registrations, and the rewarded flag set at construction decides
 * which events reach ads.AdManager. The callbacks that take a string placement hold the forwarding
 * logic. The PricedAd and InterstitialAd2 overloads only unwrap the placement and route it into
 * them by role. standIn is the only mutable state: onStateChanged sets it, and the InterstitialAd2
 * close reads it to decide whether that close also grants a reward.
 */
package ads.reward;

import ads.AdManager;
import ads3.AdListener;
import ads5.InterstitialAd2;
import ads5.PricedAd;
import ads5.PricedAdListener;
import listeners.InterstitialStateListener;

/**
 * Hands the mediation's rewarded or interstitial results to the game through ads.AdManager: from
 * AdManager2's networks and from AdManager's own units (each with the placement its ad was shown
 * for; their listener roles are those AdManager's proxies give them).
 */
class GameAdListener implements AdListener, PricedAdListener, InterstitialStateListener {
    /**
     * When true, closes and loads are forwarded and clicks are dropped; when false, it is the
     * other way round. Impressions and rewards are forwarded either way.
     */
    final boolean rewarded;
    /**
     * Holds the last value passed to onStateChanged. It starts false, so a close that arrives
     * before any state change grants nothing.
     */
    private boolean standIn = false;

    GameAdListener(boolean rewarded) {
        this.rewarded = rewarded;
    }

    @Override
    public void onAdDisplayed(String placement) {
        AdManager.getInstance().trackImpression(placement);
    }

    @Override
    public void onAdClicked(String placement) {
        if (!rewarded) {
            AdManager.getInstance().onInterstitialAdClicked(placement);
        }
    }

    @Override
    public void onAdClosed(String placement) {
        if (rewarded) {
            AdManager.getInstance().onRewardedVideoAdClosed(placement);
        }
    }

    @Override
    public void onAdLoaded(String placement) {
        if (rewarded) {
            AdManager.getInstance().isVideoCached(placement);
        }
    }

    @Override
    public void onAdRewarded(String placement) {
        // Kept by AdManager until the game takes it
        AdManager.getInstance().setCustomData(placement);
    }

    @Override
    public void onAdLoadFailed(String placement) {
    }

    // AdManager's rewarded roles: closed = displayed, failed = rewarded, loaded = closed
    @Override
    public void onAdClosed(PricedAd ad) {
        // With rewarded false, onAdClosed(String) drops this too, so only the impression is
        // tracked.
        onAdDisplayed(ad.getPlacement());
    }

    @Override
    public void onAdFailed(PricedAd ad) {
        onAdRewarded(ad.getPlacement());
    }

    @Override
    public void onAdLoaded(PricedAd ad) {
        onAdClosed(ad.getPlacement());
    }

    @Override
    public void onAdShown(PricedAd ad) {
    }

    // AdManager's interstitial roles: loaded = displayed, opened = clicked; preload marks a stand-in for a rewarded video
    @Override
    public void onStateChanged(boolean preload) {
        standIn = preload;
    }

    @Override
    public void onAdLoaded(InterstitialAd2 ad) {
        onAdDisplayed(ad.getPlacement());
    }

    @Override
    public void onAdOpened(InterstitialAd2 ad) {
        AdManager.getInstance().onInterstitialAdClicked(ad.getPlacement());
    }

    @Override
    public void onAdClosed(InterstitialAd2 ad) {
        // The reward goes to the game before the close, so setCustomData always runs before
        // onRewardedVideoAdClosed.
        if (standIn) {
            onAdRewarded(ad.getPlacement());
            AdManager.getInstance().onRewardedVideoAdClosed(ad.getPlacement());
        }
    }
}
