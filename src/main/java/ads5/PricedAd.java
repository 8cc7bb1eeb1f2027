/*
 * Ad with a price on LimitedAd: subclasses load it by activity and unit id and report
 * availability, and canShow combines that with the inherited caps. Its impression count is stored
 * under a decoded prefix plus the sdk name, and one PricedAdListener receives its load, failure,
 * show and close events.
 */
package ads5;

import android.app.Activity;
import android.content.Context;
import util.StringDecoder;

public abstract class PricedAd extends LimitedAd {

    private double price;
    private PricedAdListener adListener;
    private static String cachePrefix = "";

    // Set before any instance exists, since the base constructor reads the storage key
    static {
        cachePrefix = StringDecoder.decode(new byte[] { }, "");
    }

    public PricedAd(Context c, String sdk) {
        super(c, sdk);
        setAdType(StringDecoder.decode(new byte[] { }, ""));
    }

    public abstract void loadAd(Activity activity, String unitId);

    public abstract boolean isAvailable();

    public boolean canShow() {
        return isAvailable() && !isLimited();
    }

    @Override
    String getStorageKey() {
        return cachePrefix + sdk;
    }

    public void setAdListener(PricedAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Returns the same listener as getAdListener.
     */
    public PricedAdListener getListener() {
        return adListener;
    }

    public PricedAdListener getAdListener() {
        return adListener;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
