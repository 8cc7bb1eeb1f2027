// Stand-in for the AppLovin MAX SDK, written from this project's calls: what initialisation was given.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    private final String mediationProvider;
    private final String userIdentifier;

    AppLovinSdkConfiguration(String mediationProvider, String userIdentifier) {
        this.mediationProvider = mediationProvider;
        this.userIdentifier = userIdentifier;
    }

    @Override
    public String toString() {
        return "AppLovinSdkConfiguration{provider=" + mediationProvider + ", user=" + userIdentifier + "}";
    }
}
