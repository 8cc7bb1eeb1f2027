package ads.mediation;

public interface AdEventListener {
    /** Called when the ad is shown */
    void onAdShow();
    /** Called when the ad is clicked */
    void onAdClicked();
}
