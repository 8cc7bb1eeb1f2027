/*
 * Abstract banner base on ScheduledAd: subclasses implement load, while this class keeps the
 * price, SDK name, the caller's container, its own FrameLayout and two listeners. timeoutTask is a
 * BannerTimeoutTask bound to this instance, which calls onFailed on the setListener listener when
 * run, if one is set.
 */
package ads.mediation;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ads5.AdCallback;
import ads5.ScheduledAd;

/**
 * Base banner ad (base class for banner ads)
 * Holds the price, the container views and a load timeout task
 */
public abstract class BannerAd extends ScheduledAd {

    private BannerListener listener;
    private AdCallback extraListener;
    protected double price;
    protected ViewGroup adContainer;
    protected String sdk = "";
    protected ViewGroup mContainerView;
    protected final long timeoutMillis = 25000L;
    /**
     * Built in a field initializer, before the constructor body sets sdk, price or the containers;
     * the task reads sdk only when it runs.
     */
    public Runnable timeoutTask = new BannerTimeoutTask(this);
    protected ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public BannerAd(Context ctx, String sdk, double price, ViewGroup container) {
        super(ctx, sdk);
        this.price = price;
        this.sdk = sdk;
        this.adContainer = container;
        // A new FrameLayout per ad, separate from the adContainer the caller passed in.
        this.mContainerView = new FrameLayout(ctx);
    }

    /** Load the banner ad */
    public abstract void load();

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public double getPrice() {
        return price;
    }

    /** Get the SDK name for this banner */
    @Override
    public String getSdk() {
        return sdk;
    }

    public AdCallback getExtraListener() {
        return extraListener;
    }

    public BannerListener getListener() {
        return listener;
    }

    public void setExtraListener(AdCallback listener) {
        this.extraListener = listener;
    }
}
