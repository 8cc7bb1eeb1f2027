/*
 * Keeps process-wide static references to a Context, the latest Activity passed in, and a Handler
 * bound to the main looper.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppContextHolder {
    private static Context CONTEXT;
    private static Activity activity;
    /**
     * Tasks posted to this handler run on the main thread, whichever thread posts them.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Activity getActivity() {
        return activity;
    }
    public static Context getContext() {
        return CONTEXT;
    }
    public static Handler getHandler() {
        return HANDLER;
    }

    public static void init(Context context) {
        CONTEXT = context;
    }

    public static void init(Activity activity) {
        AppContextHolder.activity = activity;
        // An Activity fills the context only when none is set yet, whereas init(Context)
        // overwrites it on every call.
        if (CONTEXT == null) CONTEXT = activity.getApplicationContext();
    }
}
