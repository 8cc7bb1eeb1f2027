/*
 * Shows rewarded video through ads3 RewardedAdManager2 and falls back to ads3
 * InterstitialAdManager when no video is ready for the placement. The constructor sets the network
 * and unit id from decoded constants and registers a RewardedEventForwarder. It also restores a
 * stored count from device storage under getStorageKey().
 */
package ads4;

import ads5.RewardedVideoAd;
import android.app.Activity;
import android.content.Context;
import decoder.StringDecoder;
import app.device.DeviceUtils;

public class RewardedAdapter extends RewardedVideoAd {
    public RewardedAdapter(Context context, String placement) {
        super(context, placement);
        setNetwork(StringDecoder.decode(new byte[]{}, ""));
        setUnitId(StringDecoder.decode(new byte[]{}, ""));
        registerRewardListener();
        // Read during construction, so the count is set before any load; it is 0 when nothing is
        // stored.
        setStoredCount(DeviceUtils.getInt(context, getStorageKey(), 0));
    }

    private void registerRewardListener() {
        ads3.RewardedAdManager2
                .getInstance()
                .setAdListener(new RewardedEventForwarder(this));
    }

    @Override public boolean loadVideo(Activity activity, String placement) {
        setPlacementId(placement);
        // Example: video ready means show it and return true; no video but interstitial ready
        // means notify, show the interstitial and return true; neither ready means notify and
        // return false.
        if (ads3.RewardedAdManager2.getInstance().hasRewardedVideo(placement)) {
            ads3.RewardedAdManager2.getInstance().show(activity, placement);
            return true;
        } else {
            // no rewarded video ready: fall back to the interstitial
            if (getVideoListener() != null) {
                // The listener is notified before interstitial readiness is checked, so this fires
                // even when false is returned.
                getVideoListener().onAdLoaded(this, true);
            }
            if (ads3.InterstitialAdManager.getInstance().isReady(placement)) {
                ads3.InterstitialAdManager.getInstance().show(activity, placement);
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean hasRewardedVideo(String placement) {
        // True if either source could show, matching the two branches of loadVideo.
        return ads3.RewardedAdManager2.getInstance().hasRewardedVideo(placement)
                || ads3.InterstitialAdManager.getInstance().isReady(placement);
    }
}
