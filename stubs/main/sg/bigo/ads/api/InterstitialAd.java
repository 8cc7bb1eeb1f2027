// Stand-in for the Bigo Ads SDK, written from this project's calls.
package sg.bigo.ads.api;

public class InterstitialAd extends BaseAd<AdInteractionListener> {
    InterstitialAd(String slotId) {
        super(slotId);
    }

    public void show() {
        play();
    }
}
