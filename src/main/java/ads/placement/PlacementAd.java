/*
 * An abstract LimitedAd that also carries a placement ID and a load-success flag. Subclasses
 * implement loadWith and report each outcome through updateLoadState.
 */
package ads.placement;

import android.content.Context;

import ads.mediation.LimitedAd;
import ads.mediation.ShowListener;

public abstract class PlacementAd extends LimitedAd {
    private String placementId;
    /**
     * Starts true, so isLoadSuccess reports success before any load result is recorded.
     */
    private boolean loadSuccess = true;

    public PlacementAd(Context context, String key, String placementId) {
        super(context, key);
        this.placementId = placementId;
    }

    /**
     * recordShow from LimitedAd runs only when the load succeeded and showInfo is true. The flag
     * is updated in every case.
     */
    public void updateLoadState(boolean loadSuccess, boolean showInfo) {
        if (loadSuccess && showInfo)
            recordShow();
        this.loadSuccess = loadSuccess;
    }

    public abstract void loadWith(ShowListener showListener);

    public String getPlacementId() {
        return placementId;
    }

    public boolean isLoadSuccess() {
        return loadSuccess;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
}
