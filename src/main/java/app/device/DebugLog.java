/*
 * Gates Android debug logging behind one process-wide static flag: logDebug and logVerbose both
 * write at debug level, and only after setDebug(true) has been called.
 */
package app.device;

import android.util.Log;

public class DebugLog {

    private static boolean Debug = false;

    public static void setDebug(boolean debug) {
        Debug = debug;
    }

    public static void logDebug(String tag, String data) {
        if (Debug) {
            Log.d(tag, data);
        }
    }
    public static boolean getDebug() {
        return Debug;
    }

    public static void logVerbose(String tag, String data) {
        if (Debug) {
            Log.d(tag, data);
        }

    }
}
