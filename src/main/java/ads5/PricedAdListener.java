/*
 * Receives load, failure, show and close events for a PricedAd.
 */
package ads5;

public interface PricedAdListener {
    void onAdLoaded(PricedAd ad);

    void onAdFailed(PricedAd ad);

    void onAdShown(PricedAd ad);

    void onAdClosed(PricedAd ad);
}
