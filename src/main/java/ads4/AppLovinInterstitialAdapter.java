/*
 * Adapts ads3.InterstitialAdManager to the NativeAd interface. The constructor sets network and
 * unit id and registers a CoreAdForwarder as the manager's listener. It then restores a stored
 * count from DeviceUtils under getStorageKey, defaulting to 0 when none is stored.
 */
package ads4;

import ads5.NativeAd;
import android.app.Activity;
import android.content.Context;
import decoder.StringDecoder;
import app.device.DeviceUtils;

public class AppLovinInterstitialAdapter extends NativeAd {
    public AppLovinInterstitialAdapter(Context context, String placement) {
        super(context, placement);
        setNetwork(StringDecoder.decode(new byte[]{}, ""));
        setUnitId(StringDecoder.decode(new byte[]{}, ""));
        registerAdListener();
        setStoredCount(DeviceUtils.getInt(context, getStorageKey(), 0));
    }

    private void registerAdListener() {
        ads3.InterstitialAdManager.getInstance().setAdListener(new CoreAdForwarder(this));
    }

    @Override
    public boolean hasAdForPlacement(String placement) {
        return ads3.InterstitialAdManager.getInstance().isReady(placement);
    }

    @Override
    public boolean showAd(Activity activity, String placement) {
        setPlacementId(placement);
        // preload is cleared on every show attempt, even when no ad is ready.
        preload = false;
        // Returns true only when the manager reports the placement ready and show has been called.
        // Otherwise nothing is shown and false is returned.
        if (ads3.InterstitialAdManager.getInstance().isReady(placement)) {
            ads3.InterstitialAdManager.getInstance().show(activity, placement);
            return true;
        }
        return false;
    }
}
