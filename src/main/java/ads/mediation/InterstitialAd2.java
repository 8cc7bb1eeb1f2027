package ads.mediation;

import android.content.Context;

import ads5.PricedAd;
import ads5.PricedAdListener;

/**
 * Base interstitial ad (extends PricedAd)
 * Keeps a placement name and its listeners
 */
public abstract class InterstitialAd2 extends PricedAd {

    private InterstitialListener listener;
    private PricedAdListener otherListener;
    private String placement2 = null;

    public InterstitialAd2(Context ctx, String sdk, String placement) {
        super(ctx, sdk);
        this.placement2 = placement;
    }

    /** Load the ad */
    public abstract void load();

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void setExtraListener(PricedAdListener listener) {
        this.otherListener = listener;
    }

    public InterstitialListener getListener3() {
        return listener;
    }

    public PricedAdListener getExtraListener() {
        return otherListener;
    }

    /** Get the placement name */
    public String getPlacement2() {
        return placement2;
    }
}
