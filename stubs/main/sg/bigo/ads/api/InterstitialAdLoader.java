// Stand-in for the Bigo Ads SDK, written from this project's calls.
package sg.bigo.ads.api;

public class InterstitialAdLoader extends BaseAdLoader<InterstitialAd> {
    private InterstitialAdLoader(AdLoadListener<InterstitialAd> listener) {
        super(listener);
    }

    @Override
    InterstitialAd create(String slotId) {
        return new InterstitialAd(slotId);
    }

    public void loadAd(InterstitialAdRequest request) {
        load(request.slotId);
    }

    public static class Builder {
        private AdLoadListener<InterstitialAd> listener;

        public Builder withAdLoadListener(AdLoadListener<InterstitialAd> listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoader build() {
            return new InterstitialAdLoader(listener);
        }
    }
}
