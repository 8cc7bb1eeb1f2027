// Stand-in for the AppLovin MAX SDK, written from this project's calls.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxError;

class AdError implements MaxError {
    static final int NO_AD_UNIT = 1;
    static final int NOT_READY = 2;

    private final int code;
    private final String message;

    AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getAdLoadFailureInfo() {
        return code + ": " + message;
    }
}
