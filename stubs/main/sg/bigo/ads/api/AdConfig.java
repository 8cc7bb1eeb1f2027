// Stand-in for the Bigo Ads SDK, written from this project's calls.
package sg.bigo.ads.api;

public class AdConfig {
    private final String appId;
    private final boolean debug;

    private AdConfig(String appId, boolean debug) {
        this.appId = appId;
        this.debug = debug;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private String appId;
        private boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public AdConfig build() {
            return new AdConfig(appId, debug);
        }
    }
}
