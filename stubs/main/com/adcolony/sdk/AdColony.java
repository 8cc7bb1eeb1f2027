// Stand-in for the AdColony SDK, written from this project's calls: only the version it reports.
package com.adcolony.sdk;

public class AdColony {
    public static String getSDKVersion() {
        // A fixed string, not the AdColony SDK's real version.
        return "1.0.0-standin";
    }
}
