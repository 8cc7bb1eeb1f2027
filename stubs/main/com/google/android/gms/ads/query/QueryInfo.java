// Stand-in for the Google Mobile Ads SDK (query info for bidding signals), written from this project's calls.
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** The query (bidding signal) it makes is the ad format and a fresh request id, Base64-encoded. */
public class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static void generate(Context context, AdFormat adFormat, AdRequest adRequest, QueryInfoGenerationCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adFormat == null || adRequest == null) {
                callback.onFailure("missing ad format or request");
                return;
            }
            String raw = adFormat.name() + ":" + UUID.randomUUID();
            callback.onSuccess(new QueryInfo(Base64.encodeToString(raw.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
        });
    }
}
