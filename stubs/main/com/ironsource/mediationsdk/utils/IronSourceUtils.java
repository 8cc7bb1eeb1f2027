// Stand-in for the ironSource SDK, written from this project's calls: only the version it reports.
package com.ironsource.mediationsdk.utils;

public class IronSourceUtils {
    public static String getSDKVersion() {
        return "1.0.0-standin";
    }
}
