/*
 * Adapts ads3.AppOpenAdManager to RewardedAd. It registers an InterstitialForwarder and restores
 * the stored count from DeviceUtils, defaulting to 0.
 */
package ads4;

import ads5.RewardedAd;
import android.content.Context;
import app.device.DeviceUtils;

public class AppOpenAdAdapter extends RewardedAd {

    public AppOpenAdAdapter(Context context, String placement) {
        super(context, placement);
        registerInterstitialListener();
        setStoredCount(DeviceUtils.getInt(context, getStorageKey(), 0));
    }

    private void registerInterstitialListener() {
        ads3.AppOpenAdManager
                .getInstance()
                .setAdListener(new InterstitialForwarder(this));
    }

    @Override public void loadAd() {
        // loadAd calls the manager's showAd, and readiness comes from isAdReady.
        ads3.AppOpenAdManager.getInstance().showAd();
    }

    @Override
    public boolean isReady() {
        return ads3.AppOpenAdManager.getInstance().isAdReady();
    }
}
