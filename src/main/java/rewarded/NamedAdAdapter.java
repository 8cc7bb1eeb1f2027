/*
 * Adapts the shared AdManager rewarded video to the PricedAd interface. loadAd stores the
 * placement, routes the manager's callbacks to this adapter's relay and starts the show, and
 * isAvailable asks the manager whether a rewarded video is ready. Load and error callbacks are
 * dropped, so this adapter reports only what happens during a show.
 */
package rewarded;

import android.app.Activity;
import android.content.Context;

import ads5.PricedAd;
import ads6.AdManager;
import ads6.RewardAdListener;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

/**
 * Rewarded entry of a capped chain, shown through the ads6.AdManager rewarded video.
 */
public class NamedAdAdapter extends PricedAd {
    /**
     * Translates show callbacks into PricedAdListener calls by role: impression to onAdClosed,
     * click to onAdShown, close to onAdLoaded and reward to onAdFailed. With no listener set, each
     * event is dropped.
     */
    private final RewardAdListener relay = new RewardAdListener() {
        @Override public void onAdLoaded(RewardVideoAd rewardVideoAd) {
        }
        @Override public void onError(AdError adError) {
        }
        @Override public void onAdError(AdError adError) {
        }
        @Override public void onAdImpression() {
            recordImpression();
            if (getAdListener() != null) getAdListener().onAdClosed(NamedAdAdapter.this);
        }
        @Override public void onAdClicked() {
            if (getAdListener() != null) getAdListener().onAdShown(NamedAdAdapter.this);
        }
        @Override public void onAdClose() {
            if (getAdListener() != null) getAdListener().onAdLoaded(NamedAdAdapter.this);
        }
        @Override public void onAdRewarded() {
            if (getAdListener() != null) getAdListener().onAdFailed(NamedAdAdapter.this);
        }
    };

    public NamedAdAdapter(Context context, String id) {
        super(context, id);
        setNetwork(id);
    }

    @Override
    public void loadAd(Activity activity, String placement) {
        setPlacement(placement);
        AdManager.getInstance().setListener(relay);
        AdManager.getInstance().showRewardedVideo();
    }

    @Override
    public boolean isAvailable() {
        return AdManager.getInstance().isRewardedVideoReady();
    }
}
