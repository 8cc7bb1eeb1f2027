// Stand-in for the Chartboost SDK, written from this project's calls: only the version it reports.
package com.chartboost.sdk;

public class Chartboost {
    public static String getSDKVersion() {
        // The version is a fixed string, not the installed SDK's own version.
        return "1.0.0-standin";
    }
}
