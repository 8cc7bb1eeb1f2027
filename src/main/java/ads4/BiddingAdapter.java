/*
 * Exposes the BiddingAdManager singleton as a PricedAd. The constructor installs a
 * BannerEventForwarder as the manager's callback, and loading, readiness and price are delegated
 * straight to the manager.
 */
package ads4;

import ads2.BiddingAdManager;
import ads5.PricedAd;
import ads5.PricedAdListener;
import android.app.Activity;
import android.content.Context;
import decoder.StringDecoder;

public class BiddingAdapter extends PricedAd {
    /**
     * Field initializers run after super() and before the constructor body, so this is non-null
     * when it is passed to setCallback.
     */
    PricedAdListener listener = new BannerEventForwarder(this);

    public BiddingAdapter(Context context, String placement) {
        super(context, placement);
        setNetwork(StringDecoder.decode(new byte[]{}, ""));
        BiddingAdManager.getInstance().setCallback(listener);
    }

    @Override public void loadAd(Activity context, String placement) {
        setPlacement(placement);
        BiddingAdManager.getInstance().show(context, placement);
    }

    @Override public boolean isAvailable() {
        return BiddingAdManager.getInstance().isReady();
    }

    @Override public double getPrice() {
        return BiddingAdManager.getInstance().getPrice();
    }
}
