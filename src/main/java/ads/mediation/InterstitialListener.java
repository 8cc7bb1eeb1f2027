package ads.mediation;

/**
 * Load/failure callback for InterstitialAd2
 * Passes the ad instance directly to the listener for identification
 */
public interface InterstitialListener {

    /** Called when the ad has been successfully loaded */
    void onLoaded(InterstitialAd2 ad2);

    /** Called when the ad failed to load */
    void onFailed(InterstitialAd2 ad2, int code, String error);
}
