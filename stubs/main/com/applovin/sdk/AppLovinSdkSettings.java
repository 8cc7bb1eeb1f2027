// Stand-in for the AppLovin MAX SDK, written from this project's calls.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean verboseLogging;

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    public boolean isVerboseLoggingEnabled() {
        return verboseLogging;
    }
}
