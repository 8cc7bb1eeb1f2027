// Stand-in for the Bigo Ads SDK, written from this project's calls.
package sg.bigo.ads.api;

public interface AdInteractionListener {
    void onAdError(AdError error);

    void onAdImpression();

    void onAdClicked();

    void onAdOpened();

    void onAdClosed();
}
