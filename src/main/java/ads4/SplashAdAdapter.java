/*
 * Adapts ads2.BannerAdManager to ScheduledAd and registers a BannerListener as the manager's
 * callback at construction.
 */
package ads4;

import ads2.BannerAdManager;
import ads5.AdCallback;
import ads5.ScheduledAd;
import android.content.Context;
import decoder.StringDecoder;

public class SplashAdAdapter extends ScheduledAd {
    /**
     * Created by the field initializer after super returns and before the constructor body, so it
     * exists when setCallback runs.
     */
    private AdCallback listener = new BannerListener(this);

    public SplashAdAdapter(Context context, String placement) {
        super(context, placement);
        setNetwork(StringDecoder.decode(new byte[]{}, ""));
        BannerAdManager.getInstance().setCallback(listener);
    }

    @Override public void loadAd() {
        // Without configs, loadAd does nothing.
        if (BannerAdManager.getInstance().hasConfigs()) {
            BannerAdManager.getInstance().showNext();
        }
    }

    @Override
    public boolean isReady() {
        // Ready requires configs, a ready manager and an impression cap that has not been reached,
        // checked in that order.
        return BannerAdManager.getInstance().hasConfigs() &&
                BannerAdManager.getInstance().isReady() &&
                isImpressionCapReached() == false;
    }
}
