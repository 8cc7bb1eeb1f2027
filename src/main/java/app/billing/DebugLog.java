/*
 * Wraps android.util.Log so that messages are printed only while a shared static flag is on; the
 * flag starts true, and setDebug switches it for all callers.
 */
package app.billing;

import android.util.Log;

class DebugLog {
    private static boolean DEBUG = true;

    public static void error(String tag, String msg) {
        if (!DEBUG) {
            return;
        }
        Log.e(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (!DEBUG) {
            return;
        }
        Log.d(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (!DEBUG) {
            return;
        }
        Log.v(tag, msg);
    }

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }
}
