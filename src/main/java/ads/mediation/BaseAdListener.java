package ads.mediation;

/**
 * Load callback for BaseAd
 */
public interface BaseAdListener {

    /** Called when the ad has been successfully loaded */
    void onLoaded(BaseAd ad);

    /** Called when the ad failed to load */
    void onFailed(int code, String error);
}
