// Stand-in for the AppLovin MAX SDK, written from this project's calls.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();

    String getAdLoadFailureInfo();
}
