// Stand-in for Meta's Audience Network SDK (not served), written from this project's calls: only the version it reports.
package com.facebook.ads.internal.api;

import android.content.Context;

public class BuildConfigApi {
    public static String getVersionName(Context context) {
        // The version is a fixed string, and the context is ignored.
        return "1.0.0-standin";
    }
}
