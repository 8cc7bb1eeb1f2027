// Stand-in for the Google Mobile Ads SDK (query info for bidding signals), written from this project's calls.
package com.google.android.gms.ads.query;

public abstract class QueryInfoGenerationCallback {
    public abstract void onSuccess(QueryInfo queryInfo);

    public abstract void onFailure(String error);
}
