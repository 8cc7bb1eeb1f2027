/*
 * Abstract priced ad: the constructor hands the price to PricedAd.setPrice, subclasses implement
 * load, and timeoutTask, built in a field initializer, reports failure through the setListener
 * listener.
 */
package ads.mediation;

import android.content.Context;

import ads5.PricedAd;

/**
 * Base priced ad with a load timeout task
 */
public abstract class BaseAd extends PricedAd {

    private BaseAdListener listener;
    protected final long timeoutMillis = 25000L;
    public Runnable timeoutTask = new BaseTimeoutTask(this);

    public BaseAd(Context ctx, String sdk, double price) {
        super(ctx, sdk);
        setPrice(price);
    }

    /** Load the ad */
    public abstract void load();

    public void setListener(BaseAdListener listener) {
        this.listener = listener;
    }

    public BaseAdListener getLoadListener() {
        return listener;
    }
}
