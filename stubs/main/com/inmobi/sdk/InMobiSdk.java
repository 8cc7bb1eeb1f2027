// Stand-in for the InMobi SDK, written from this project's calls: only the version it reports.
package com.inmobi.sdk;

public class InMobiSdk {
    public static String getVersion() {
        return "1.0.0-standin";
    }
}
