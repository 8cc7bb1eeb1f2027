/*
 * Backs a RewardedVideoAd with the AdManager singleton. The constructor registers a
 * RewardedEventListener for video callbacks, loadVideo asks AdManager to show a rewarded or
 * interstitial ad, and availability comes from AdManager's rewarded-video check.
 */
package ads4;

import ads5.PricedAd;
import android.app.Activity;
import android.content.Context;
import ads5.RewardedVideoAd;
import ad.mediation.AdManager;

public class RewardedVideoAdapter extends RewardedVideoAd {

    public RewardedVideoAdapter(Context context, String placement) {
        super(context, placement);
        registerRewardListener();
    }

    private void registerRewardListener() {
        AdManager.getInstance().setVideoListener(new RewardedEventListener(this));
    }

    /**
     * RewardedEventListener calls this before each callback; the unit id is taken from the ad's
     * type.
     */
    final void copyAdInfo(PricedAd ad) {
        this.setUnitId(ad.getAdType());
        this.setNetwork(ad.getNetwork());
    }

    @Override
    public boolean loadVideo(Activity activity, String location) {
        setPlacementId(location);
        AdManager.getInstance().showRewardedOrInterstitial(activity, location);
        // Returns true every time, whatever AdManager then shows.
        return true;
    }

    @Override
    public boolean hasRewardedVideo(String location) {
        return AdManager.getInstance().hasRewardedVideo(location);
    }
}
