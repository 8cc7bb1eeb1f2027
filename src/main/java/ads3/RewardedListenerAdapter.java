/*
 * Relays AppLovin MAX rewarded-ad callbacks to the manager's adListener with
 * RewardedAdManager2.placement. It resets the manager's retry state on load, display and close,
 * and schedules a retry on a load or display failure. It also keeps manager.shownAtMillis as the
 * time the current ad appeared, cleared to 0 when it closes.
 */
package ads3;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import pa.StringDecoder;

class RewardedListenerAdapter implements MaxRewardedAdListener {
    final RewardedAdManager2 manager;

    RewardedListenerAdapter(RewardedAdManager2 manager) {
        this.manager = manager;
    }

    public void onAdClicked(MaxAd ad) {
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdClicked(RewardedAdManager2.placement);
        }
    }

    public void onAdDisplayFailed(MaxAd ad, MaxError err) {
        Log.e(StringDecoder.decode(new byte[]{}, ""),StringDecoder.decode(new byte[]{}, "")+err.getAdLoadFailureInfo());
        manager.scheduleRetry();
    }

    public void onAdDisplayed(MaxAd ad) {
        manager.shownAtMillis = System.currentTimeMillis();
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdDisplayed(RewardedAdManager2.placement);
        }

        this.manager.resetRetry();
    }

    public void onAdHidden(MaxAd ad) {
        // This is cleared before the listener runs, so adListener code already sees 0; a new ad is
        // then loaded for the next show.
        manager.shownAtMillis = 0;
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdClosed(RewardedAdManager2.placement);
        }

        this.manager.resetRetry();

        if(this.manager.rewardedAd!=null) {
            manager.rewardedAd.loadAd();
        }
    }

    public void onAdLoadFailed(String adUnitId, MaxError err) {
        // Load failures log the error message, whereas display failures log the load failure info.
        Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + err.getMessage());
        if(this.manager.adListener!=null)
            this.manager.adListener.onAdLoadFailed(RewardedAdManager2.placement);

        this.manager.scheduleRetry();
    }

    public void onAdLoaded(MaxAd ad) {
        if(this.manager.adListener!=null)
            this.manager.adListener.onAdLoaded(RewardedAdManager2.placement);

        this.manager.resetRetry();
    }

    /**
     * Start and completion need no handling; the reward is delivered only through onUserRewarded.
     */
    public void onRewardedVideoCompleted(MaxAd ad) {
    }

    public void onRewardedVideoStarted(MaxAd ad) {
    }

    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdRewarded(RewardedAdManager2.placement);
        }

    }
}
