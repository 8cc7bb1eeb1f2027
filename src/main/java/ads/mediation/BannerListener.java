package ads.mediation;

/**
 * Listener interface for banner ad load and failure events
 */
public interface BannerListener {

    void onLoaded(BannerAd ad);

    void onFailed(int code, String error);
}
