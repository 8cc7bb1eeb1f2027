// Stand-in for the Pangle (ByteDance) SDK, written from this project's calls: only the version it reports.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    /**
     * The version is a fixed string, whatever build of the SDK is on the device.
     */
    private static final TTAdManager adManager = () -> "1.0.0-standin";

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
