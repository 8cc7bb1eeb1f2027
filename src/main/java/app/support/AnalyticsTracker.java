/*
 * Forwards events, errors and key-value pairs to ErrorReporter and times named actions.
 * startTiming stores a start timestamp per action in a static map, and each access to the map is
 * synchronized on it. stopTiming or stopTimingWithin later reads and removes that entry, reporting
 * the duration as an event value only when it passes the seconds bound.
 */
package app.support;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import reporting.ErrorReporter;
import strings.StringDecoder;

/**
 * Static helpers for reporting events, errors and timings.
 */
public class AnalyticsTracker {

    /**
     * Keyed by action name, so a second startTiming for the same action overwrites the earlier
     * start.
     */
    private static final Map<String, Long> startTimes = new HashMap<>();



    public static void logException(Context context, Throwable e) {
        ErrorReporter.logException(context, e);
    }

    public static void logKeyValue(Context context, String key, String value) {
        ErrorReporter.logKeyValue(context, key, value);
    }


    /**
     * Returns elapsed milliseconds, or 0 when no start was recorded or an exception occurs; the
     * entry is removed even when nothing is logged. For example, 4500 ms with a limit of 5 gives 4
     * < 5 and is logged, while 5200 ms gives 5 and is not.
     */
    public static long stopTimingWithin(Context context, String action, int secondsFromNow) {
        try {
            synchronized (startTimes) {
                Long startTime = startTimes.get(action);
                if (startTime != null) {
                    long endTime = System.currentTimeMillis();
                    int duration = (int) (endTime - startTime);
                    if (duration > 0 && ((duration / 1000) < secondsFromNow)) {
                        logEventWithValue(context, action, null, duration);
                    }
                    startTimes.remove(action);
                    return duration;
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static void logEvent(Context context, String eventName) {
        ErrorReporter.logEvent(context, eventName);
    }

    public static void logError(Context context, String message) {
        ErrorReporter.logError(context, message);
    }

    public static void startTiming(Context context, String action) {
        synchronized (startTimes) {
            startTimes.put(action, System.currentTimeMillis());
        }
    }

    public static long stopTiming(Context context, String action) {
        // 2147483 seconds equals Integer.MAX_VALUE milliseconds divided by 1000, so every positive
        // int duration passes the bound.
        return stopTimingWithin(context, action, (2147483));
    }


    public static void logEventWithParams(Context context, String eventName, Map<String, String> params) {
        ErrorReporter.logEventWithParams(context, eventName, params);
    }

    public static void logEventWithValue(Context context, String eventName, Map<String, String> params, int value) {
        ErrorReporter.logEventWithValue(context, eventName, params, value);
    }

    public static void logEventIfInRange(Context context, String eventName, Map<String, String> params, int value, int limit) {
        // Both bounds are exclusive: a value of 0, or one equal to limit, goes to Logcat instead.
        if (value > 0 && value < (limit)) {
            ErrorReporter.logEventWithValue(context, eventName, params, value);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + eventName + StringDecoder.decode(new byte[]{}, "")+value);
        }
    }
}
