/*
 * Static helpers for the analytics package: preference reads and writes that accept a null
 * Context, an HTTP POST passthrough, and the current time in whole epoch seconds.
 */
package app.analytics;

import android.content.Context;

import app.device.DeviceUtils;
import app.support.HttpRequests;

public class AppUtils {

    /**
     * With a null context, reads return the default and the put methods skip the write without any
     * error.
     */
    static String getStringPref(Context context, String key, String def) {
        return context == null ? def : DeviceUtils.getString(context, key, def);
    }

    static void putStringPref(Context context, String key, String value) {
        if (context != null) {
            DeviceUtils.putString(context, key, value);
        }
    }

    public static long getLongPref(Context context, String key, long def) {
        return context == null ? def : DeviceUtils.getLong(context, key, def);
    }

    public static void putLongPref(Context context, String key, long value) {
        if (context != null) {
            DeviceUtils.putLong(context, key, value);
        }
    }

    static String httpPost(String url, String body) {
        return HttpRequests.postForBody(url, body);
    }

    // Seconds since the epoch.
    static int getCurrentTime() {
        return (int) (System.currentTimeMillis() / 1000L);
    }
}
