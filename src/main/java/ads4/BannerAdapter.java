/*
 * Presents the shared AdManager singleton as a VideoAd. The constructor hooks a
 * BannerCallbackForwarder into AdManager's reward callbacks, and the prepare and show overrides
 * hand straight off to AdManager.
 */
package ads4;

import ads5.VideoAd;
import android.app.Activity;
import android.content.Context;
import ad.mediation.AdManager;

public class BannerAdapter extends VideoAd {

    public BannerAdapter(Context context, String placement) {
        super(context, placement);
        // The forwarder holds this instance, so callbacks from AdManager reach the adapter
        // constructed here.
        registerBannerListener();
    }

    private void registerBannerListener() {
        AdManager.getInstance().setRewardListener(new BannerCallbackForwarder(this));
    }

    @Override public void prepareVideo() {
        AdManager.getInstance().clearCache();
    }

    @Override public void showVideo(Activity activity, int orientation) {
        AdManager.getInstance().setBannerPosition(activity, orientation);
    }
}
