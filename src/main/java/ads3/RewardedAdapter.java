/*
 * Relays MAX rewarded-ad events to a RewardedAdManager's listener, tagging each with that class's
 * static placement, and keeps the manager's load state in step. A successful load records revenue
 * and network name and resets the backoff; a failed load clears them and schedules a retry, as
 * does a display failure. Display stamps shownAtMillis, and hiding clears it, resets the backoff
 * and starts the next load at once. Video start and completion events are ignored.
 */
package ads3;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import pa.StringDecoder;

class RewardedAdapter implements MaxRewardedAdListener {
    final RewardedAdManager outer;

    RewardedAdapter(RewardedAdManager outer) {
        this.outer = outer;
    }

    @Override
    public void onRewardedVideoStarted(MaxAd maxAd) {}

    @Override
    public void onRewardedVideoCompleted(MaxAd maxAd) {}

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward reward) {

        if (outer.adListener != null) {
            outer.adListener.onAdRewarded(RewardedAdManager.placement);
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

        Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getMessage());


        // Cleared so values from an earlier successful load do not remain after a failure.
        outer.networkName = null;
        outer.revenue = 0.0;

        if (outer.adListener != null) {
            outer.adListener.onAdLoadFailed(RewardedAdManager.placement);
        }

        outer.scheduleRetry();
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {

        outer.revenue = maxAd.getRevenue();
        outer.networkName = maxAd.getNetworkName();

        if (outer.adListener != null) {
            outer.adListener.onAdLoaded(RewardedAdManager.placement);
        }

        outer.resetRetry();
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

        // Set on display and reset to 0 when the ad is hidden.
        outer.shownAtMillis = System.currentTimeMillis();

        if (outer.adListener != null) {
            outer.adListener.onAdDisplayed(RewardedAdManager.placement);
        }

        // A display counts as success, so the next failure starts again at the shortest retry
        // delay.
        outer.resetRetry();
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {

        outer.shownAtMillis = 0L;

        if (outer.adListener != null) {
            outer.adListener.onAdClosed(RewardedAdManager.placement);
        }

        outer.resetRetry();

        // Reloads right after closing so another ad is loading before the next show.
        if (outer.rewardedAd != null) {
            outer.rewardedAd.loadAd();
        }
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

        if (outer.adListener != null) {
            outer.adListener.onAdClicked(RewardedAdManager.placement);
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {

        Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());

        // Display failures back off the same way as load failures, but without notifying the
        // listener.
        outer.scheduleRetry();
    }
}
