// Stand-in for the Google Mobile Ads SDK (query info for bidding signals), written from this project's calls.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
