// Stand-in for the Bigo Ads SDK, written from this project's calls.
package sg.bigo.ads.api;

public class SplashAdLoader extends BaseAdLoader<SplashAd> {
    private SplashAdLoader(AdLoadListener<SplashAd> listener) {
        super(listener);
    }

    @Override
    SplashAd create(String slotId) {
        return new SplashAd(slotId);
    }

    public void loadAd(SplashAdRequest request) {
        load(request.slotId);
    }

    public static class Builder {
        private AdLoadListener<SplashAd> listener;

        public Builder withAdLoadListener(AdLoadListener<SplashAd> listener) {
            this.listener = listener;
            return this;
        }

        public SplashAdLoader build() {
            return new SplashAdLoader(listener);
        }
    }
}
