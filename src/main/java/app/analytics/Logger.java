/*
 * Thin wrapper over android.util.Log whose every logging method drops the message unless the
 * static debug flag is on. The flag defaults to false and is shared process-wide.
 */
package app.analytics;

public class Logger {

    /**
     * Set by setDebug and read on each call, so a change takes effect from the next log call.
     */
    private static boolean debug = false;

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }


    /**
     * Tag and message are passed to Log unchanged; any string concatenation in the caller's msg
     * argument still runs even when debug is off.
     */
    public static void d(String tag, String msg) {
        if (debug)
            android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (debug)
            android.util.Log.e(tag, msg);
    }

    public static boolean getDebug() {
        return debug;
    }

    public static void i(String tag, String msg) {
        if (debug)
            android.util.Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (debug)
            android.util.Log.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (debug)
            android.util.Log.w(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (debug)
            android.util.Log.d(tag, msg, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (debug)
            android.util.Log.e(tag, msg, tr);
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (debug)
            android.util.Log.i(tag, msg, tr);
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (debug)
            android.util.Log.v(tag, msg, tr);
    }

    /**
     * Unlike the other overloads, this one takes no message, only the Throwable.
     */
    public static void w(String tag, Throwable tr) {
        if (debug)
            android.util.Log.w(tag, tr);
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (debug)
            android.util.Log.w(tag, msg, tr);
    }
}
