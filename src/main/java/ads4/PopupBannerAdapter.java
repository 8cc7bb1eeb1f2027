/*
 * Adapts ads3.BannerAdManager to VideoAd. A DelegatingAdListener is registered at construction,
 * prepareVideo resets the manager, and showVideo shows it at a position in the given Activity.
 */
package ads4;

import android.app.Activity;
import android.content.Context;

import ads3.BannerAdManager;
import ads5.VideoAd;

public class PopupBannerAdapter extends VideoAd {
    public PopupBannerAdapter(Context context, String unitId) {
        super(context, unitId);
        registerAdListener();
    }

    private void registerAdListener() {
        BannerAdManager.getInstance().setAdListener(new DelegatingAdListener(this));
    }

    @Override
    public void prepareVideo() {
        BannerAdManager.getInstance().reset();
    }

    @Override
    public void showVideo(Activity activity, int position) {
        BannerAdManager.getInstance().show(activity, position);
    }
}
