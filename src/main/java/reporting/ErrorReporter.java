/*
 * Static reporting facade: openSession and pauseSession time how long a page stays open and send
 * that duration as a valued event through Analytics, and the log methods forward events and maps
 * to Analytics. Errors and exceptions go only to the Android error log. Activity resume and pause
 * become sessions named by the activity's class name.
 */
package reporting;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import app.analytics.Analytics;
import app.util.StringDecoder;

/**
 * Event and error reporter: events, maps, values and page sessions go to the in-house analytics,
 * errors to the log.
 */
public class ErrorReporter {
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Open page name to start time in ms; touched only inside blocks synchronized on this map.
     */
    private static final Map<String, Long> sessions = new HashMap<>();
    /**
     * Set by init; logException writes "null" as its message until then.
     */
    private static String appKey;

    public static void init(Application app, String key) {
        appKey = key;
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + key);
    }

    public static void onResume(Activity activity) {
        openSession(activity, activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        pauseSession(activity, activity.getClass().getName());
    }

    public static void openSession(Context context, String page) {
        synchronized (sessions) {
            // Reopening a page that is still open restarts its clock.
            sessions.put(page, System.currentTimeMillis());
        }
    }

    public static void pauseSession(Context context, String page) {
        Long start;
        synchronized (sessions) {
            // Removing the entry means a pause with no open, or a second pause, sends nothing.
            start = sessions.remove(page);
        }
        if (start != null) {
            // The event name is the page name, and the duration is cast to int ms: opened at 1000
            // and paused at 4500 gives 3500.
            logEventWithValue(context, page, null, (int) (System.currentTimeMillis() - start));
        }
    }

    public static void logEvent(Context context, String event) {
        Analytics.trackSimple(event, null);
    }

    public static void logEvent(Context context, String event, String label) {
        Analytics.trackSimple(event, label);
    }

    public static void logKeyValue(Context context, String key, String value) {
        Analytics.trackSimple(key, value);
    }

    public static void logEventWithParams(Context context, String event, Map<String, String> params) {
        Map<String, Object> data = new HashMap<>();
        if (params != null) {
            // Copied into a new map, so params is left untouched and may be null.
            data.putAll(params);
        }
        Analytics.trackMap(event, data);
    }

    public static void logEventWithValue(Context context, String event, Map<String, String> params, int value) {
        Map<String, Object> data = new HashMap<>();
        if (params != null) {
            data.putAll(params);
        }
        // The value goes under one fixed key, replacing any entry with that key from params.
        data.put(StringDecoder.decode(new byte[]{}, ""), value);
        Analytics.trackMap(event, data);
    }

    public static void logException(Context context, Throwable e) {
        Log.e(TAG, String.valueOf(appKey), e);
    }

    public static void logError(Context context, String message) {
        Log.e(TAG, message);
    }

    public static void reportError(String message) {
        Log.e(TAG, message);
    }
}
