// Stand-in for the Bigo Ads SDK, written from this project's calls.
package sg.bigo.ads.api;

public interface SplashAdInteractionListener extends AdInteractionListener {
    void onAdSkipped();

    void onAdFinished();
}
