package ads.mediation;

import android.content.Context;

import ads5.PricedAd;
import ads5.PricedAdListener;

/**
 * Base interstitial ad (extends PricedAd)
 * Keeps its ad unit id and its listeners
 */
public abstract class InterstitialAd2 extends PricedAd {

    private InterstitialListener listener;
    private PricedAdListener otherListener;
    private String adUnitId = null;

    public InterstitialAd2(Context ctx, String sdk, String adUnitId) {
        super(ctx, sdk);
        this.adUnitId = adUnitId;
    }

    /** Load the ad */
    public abstract void load();

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void setExtraListener(PricedAdListener listener) {
        this.otherListener = listener;
    }

    public InterstitialListener getLoadListener() {
        return listener;
    }

    public PricedAdListener getExtraListener() {
        return otherListener;
    }

    /** Get the ad unit id the network loads */
    public String getAdUnitId() {
        return adUnitId;
    }
}
