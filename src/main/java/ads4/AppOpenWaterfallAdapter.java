/*
 * Adapts ad.mediation.AdManager to RewardedAd by registering a ScheduledAdForwarder as its
 * offerwall listener. loadAd calls showBanner and isReady asks AdManager.isReady.
 */
package ads4;

import android.content.Context;

import ad.mediation.AdManager;
import ads5.RewardedAd;

public class AppOpenWaterfallAdapter extends RewardedAd {
    public AppOpenWaterfallAdapter(Context context, String placementKey) {
        super(context, placementKey);
        registerAdListener();
    }

    private void registerAdListener() {
        AdManager.getInstance().setOfferwallListener(new ScheduledAdForwarder(this));
    }

    @Override
    public void loadAd() {
        AdManager.getInstance().showBanner();
    }

    @Override
    public boolean isReady() {
        return AdManager.getInstance().isReady();
    }
}
