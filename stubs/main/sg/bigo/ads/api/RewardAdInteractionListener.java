// Stand-in for the Bigo Ads SDK, written from this project's calls.
package sg.bigo.ads.api;

public interface RewardAdInteractionListener extends AdInteractionListener {
    void onAdRewarded();
}
