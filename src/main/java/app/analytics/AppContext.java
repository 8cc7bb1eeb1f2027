/*
 * Keeps one process-wide Context, null until init runs, and a main-thread Handler for static
 * access.
 */
package app.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppContext {
    private static       Context CONTEXT = null;
    /**
     * Bound to the main Looper when the class first loads.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return CONTEXT;
    }

    public static Handler getHandler() {
        return HANDLER;
    }

    public static void init(Context context) {
        CONTEXT = context;
    }
}
