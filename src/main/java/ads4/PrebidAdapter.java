/*
 * Puts two ads2 sources behind one PricedAd: the AdWaterfallCache whenever it reports loading ads,
 * and otherwise RewardedVideoManager. One listener is registered with both sources, so callbacks
 * arrive by the same path whichever source shows. loadAd, isAvailable and getPrice each test
 * hasLoadingAds() to choose the source.
 */
package ads4;

import ads5.PricedAd;
import ads5.PricedAdListener;
import android.app.Activity;
import android.content.Context;
import decoder.StringDecoder;
import ads2.RewardedVideoManager;

public class PrebidAdapter extends PricedAd {
    /**
     * A single shared instance, built in the field initializer so that it exists before the
     * constructor registers it with both managers.
     */
    PricedAdListener listener = new AdNetworkEventForwarder(this);

    public PrebidAdapter(Context context, String placement) {
        super(context, placement);
        setNetwork(StringDecoder.decode(new byte[]{}, ""));
        RewardedVideoManager.getInstance().setCallback(listener);
        ads2.AdWaterfallCache.getInstance().setListener(listener);
    }

    @Override public void loadAd(Activity activity, String placement) {
        setPlacement(placement);
        if (ads2.AdWaterfallCache.getInstance().hasLoadingAds()) {
            ads2.AdWaterfallCache.getInstance().showNextAd(activity, placement);
        } else {
            RewardedVideoManager.getInstance().showAd(activity, placement);
        }
    }

    @Override public boolean isAvailable() {
        if (ads2.AdWaterfallCache.getInstance().hasLoadingAds()) {
            return ads2.AdWaterfallCache.getInstance().hasReadyAds();
        }
        return RewardedVideoManager.getInstance().hasRewardedVideo("");
    }

    @Override public double getPrice() {
        if (ads2.AdWaterfallCache.getInstance().hasLoadingAds()) {
            return ads2.AdWaterfallCache.getInstance().getPrice();
        }
        // With no loading waterfall ads the price is 0, even if RewardedVideoManager has a video
        // ready.
        return 0;
    }
}
