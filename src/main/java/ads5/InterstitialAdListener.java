/*
 * Receives load, open and close events for an InterstitialAd2.
 */
package ads5;

public interface InterstitialAdListener {
    void onAdLoaded(InterstitialAd2 interstitialAd);

    void onAdOpened(InterstitialAd2 interstitialAd);

    void onAdClosed(InterstitialAd2 interstitialAd);
}
