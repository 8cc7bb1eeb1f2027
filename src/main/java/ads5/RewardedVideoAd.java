/*
 * Rewarded video base on BaseAdManager that leaves per-placement availability and loading to
 * subclasses and reports its events to one AdNetworkListener.
 */
package ads5;

import android.app.Activity;
import android.content.Context;
import util.StringDecoder;

public abstract class RewardedVideoAd extends BaseAdManager {

    private AdNetworkListener videoListener;

    public RewardedVideoAd(Context context, String sdk) {
        super(context, sdk);
        setAdType(StringDecoder.decode(new byte[] {  }, ""));
    }

    public abstract boolean hasRewardedVideo(String placementName);

    public abstract boolean loadVideo(Activity activity, String placementName);

    public AdNetworkListener getVideoListener() {
        return videoListener;
    }

    public boolean canShow() {
        // Placement availability from hasRewardedVideo is not checked; only the inherited limit
        // decides.
        return !isLimited();
    }

    public void setVideoListener(AdNetworkListener adListener) {
        this.videoListener = adListener;
    }
}
