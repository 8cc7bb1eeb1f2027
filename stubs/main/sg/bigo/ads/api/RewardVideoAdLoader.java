// Stand-in for the Bigo Ads SDK, written from this project's calls.
package sg.bigo.ads.api;

public class RewardVideoAdLoader extends BaseAdLoader<RewardVideoAd> {
    private RewardVideoAdLoader(AdLoadListener<RewardVideoAd> listener) {
        super(listener);
    }

    @Override
    RewardVideoAd create(String slotId) {
        return new RewardVideoAd(slotId);
    }

    public void loadAd(RewardVideoAdRequest request) {
        load(request.slotId);
    }

    public static class Builder {
        private AdLoadListener<RewardVideoAd> listener;

        public Builder withAdLoadListener(AdLoadListener<RewardVideoAd> listener) {
            this.listener = listener;
            return this;
        }

        public RewardVideoAdLoader build() {
            return new RewardVideoAdLoader(listener);
        }
    }
}
