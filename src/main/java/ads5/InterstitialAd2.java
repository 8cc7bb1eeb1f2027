/*
 * Interstitial ad on LimitedAd whose subclasses do the loading and report availability, while this
 * class stores its impression count under a decoded prefix plus the sdk name. canShow allows a
 * show only when an ad is available and neither inherited cap is hit, and one
 * InterstitialAdListener can be attached for load, open and close events.
 */
package ads5;

import android.app.Activity;
import android.content.Context;
import util.StringDecoder;

public abstract class InterstitialAd2 extends LimitedAd {

    private static String cachePrefix = "";
    private InterstitialAdListener interstitialAdListener;

    // Set before any instance exists, since the base constructor reads the storage key
    static {
        cachePrefix = StringDecoder.decode(new byte[] { }, "");
    }

    public InterstitialAd2(Context c, String sdk) {
        super(c, sdk);
        setAdType(StringDecoder.decode(new byte[] { }, ""));
    }

    public abstract void loadAd(Activity activity, String unitId);

    public abstract boolean isAvailable();

    public boolean canShow() {
        // isAvailable runs first, so isLimited and its log line only run when an ad is available.
        return isAvailable() && !isLimited();
    }

    @Override
    String getStorageKey() {
        return cachePrefix + sdk;
    }

    public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
    }

    public InterstitialAdListener getInterstitialAdListener() {
        return interstitialAdListener;
    }
}
