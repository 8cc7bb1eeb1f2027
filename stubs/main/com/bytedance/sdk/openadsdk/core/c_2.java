// Stand-in for an internal store of the Pangle (ByteDance) SDK, written from this project's calls
// (the SDK's own obfuscated names): a SharedPreferences file of the SDK.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

public class c_2 {
    private static c_2 instance;

    private final SharedPreferences prefs;

    private c_2(Context context) {
        prefs = context.getSharedPreferences("tt_sdk_store", Context.MODE_PRIVATE);
    }

    /** The store. */
    public static synchronized c_2 a(Context context) {
        if (instance == null) {
            instance = new c_2(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** Puts a value. */
    public void a(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** Reads a value. */
    public String b(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /** Whether a value is stored. */
    public boolean p(String key) {
        return prefs.contains(key);
    }
}
