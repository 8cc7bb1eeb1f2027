/*
 * Rewarded ad base on BaseAdManager: subclasses load the ad and report readiness, and one
 * RewardedAdListener receives load, failure, reward and close events.
 */
package ads5;

import android.content.Context;
import util.StringDecoder;

public abstract class RewardedAd extends BaseAdManager {

    private RewardedAdListener rewardListener;

    public RewardedAd(Context context, String sdk) {
        super(context, sdk);
        setAdType(StringDecoder.decode(new byte[]{}, ""));
    }

    public RewardedAdListener getRewardListener() {
        return rewardListener;
    }

    public abstract void loadAd();

    public abstract boolean isReady();

    public boolean canShow() {
        // isReady is not consulted; only the inherited limit decides.
        return !isLimited();
    }

    public void setRewardListener(RewardedAdListener adListener) {
        this.rewardListener = adListener;
    }
}
