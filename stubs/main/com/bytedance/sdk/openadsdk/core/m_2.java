// Stand-in for an internal holder of the Pangle (ByteDance) SDK, written from this project's calls
// (the SDK's own obfuscated names).
package com.bytedance.sdk.openadsdk.core;

import android.app.AppGlobals;
import android.content.Context;

public class m_2 {
    /** The SDK's context. The project never calls the SDK's init, so this is the process's Application. */
    public static Context a() {
        return AppGlobals.getInitialApplication();
    }

    /** The SDK's store. */
    public static c_2 c() {
        return c_2.a(a());
    }
}
