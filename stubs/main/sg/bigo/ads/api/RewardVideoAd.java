// Stand-in for the Bigo Ads SDK, written from this project's calls.
package sg.bigo.ads.api;

public class RewardVideoAd extends BaseAd<RewardAdInteractionListener> {
    RewardVideoAd(String slotId) {
        super(slotId);
    }

    public void show() {
        play();
    }

    @Override
    void finish(RewardAdInteractionListener listener) {
        // Every finish grants the reward before closing, whereas Bigo grants it only when the
        // viewer has earned it.
        listener.onAdRewarded();
        listener.onAdClosed();
    }
}
