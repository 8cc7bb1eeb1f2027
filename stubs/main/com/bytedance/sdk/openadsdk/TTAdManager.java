// Stand-in for the Pangle (ByteDance) SDK, written from this project's calls.
package com.bytedance.sdk.openadsdk;

public interface TTAdManager {
    String getSDKVersion();
}
