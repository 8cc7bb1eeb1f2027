// Stand-in for the Fyber (DT Exchange) SDK, written from this project's calls: only the version it reports.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager {
    public static String getVersion() {
        return "1.0.0-standin";
    }
}
