/*
 * Adapts the ad.mediation AdManager's interstitial to the NativeAd interface. Readiness checks and
 * show requests go straight to the AdManager singleton, and building an instance registers a
 * listener wrapper around this adapter on that shared manager.
 */
package ads4;

import ads5.InterstitialAd2;
import ads5.NativeAd;
import android.app.Activity;
import android.content.Context;
import ad.mediation.AdManager;

public class WaterfallInterstitialAdapter extends NativeAd {

    public WaterfallInterstitialAdapter(Context context, String placement) {
        super(context, placement);
        registerVideoListener();
    }

    private void registerVideoListener() {
        AdManager.getInstance().setInterstitialAdListener(new OfferwallForwarderAdapter(this));
    }

    final void copyOfferInfo(InterstitialAd2 ad) {
        this.setUnitId(ad.getAdType());
        this.setNetwork(ad.getNetwork());
    }

    @Override
    public boolean hasAdForPlacement(String placement) {
        return AdManager.getInstance().isInterstitialReady(placement);
    }

    @Override
    public boolean showAd(Activity activity, String placement) {
        setPlacementId(placement);
        AdManager.getInstance().showInterstitial(activity, placement);
        // Reports true whatever happened, since the manager's show call gives back no result to
        // check.
        return true;
    }

}
