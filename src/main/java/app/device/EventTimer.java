/*
 * Times named events and forwards analytics calls to ErrorReporter. startTimer records the current
 * wall-clock millis under a name in a shared static map. stopTimer or elapsedSince later reads and
 * removes that entry, reports the elapsed millis as an event value when it is within bounds, and
 * returns it. Every map access is synchronized on the map, so timers can be started and stopped
 * from different threads. Each name holds one start time, so starting the same name again
 * overwrites it.
 */
package app.device;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import reporting.ErrorReporter;

public class EventTimer {

    private static final Map<String, Long> startTimes = new HashMap<>();

    public static void logException(Context context, Throwable e) {
        ErrorReporter.logException(context, e);
    }

    public static void logEvent(Context context, String event, String json) {
        ErrorReporter.logEvent(context, event, json);
    }

    /**
     * Returns 0 if no start time exists for the name or if anything throws. The entry is removed
     * even when the span is out of bounds, so such a timer is cleared but not reported.
     */
    public static long stopTimer(final Context context,  final String timerName, final int bounds) {
        long result = 0;
        Long startTime = null;
        try {
            synchronized (startTimes) {
                startTime = startTimes.get(timerName);
                if (startTime == null) {
                    return 0;
                }
                // The elapsed millis pass through an int cast before being stored in the long
                // result, e.g. start 1000 and now 4500 give 3500.
                result = (int) (System.currentTimeMillis() - startTime);
                // Only positive spans under bounds seconds are logged: with bounds 5, 4999 ms
                // gives 4 and is logged, while 5000 ms gives 5 and is not.
                if (result > 0 && result / 1000 < bounds) {
                    logEventParamsValue(context, timerName, null, (int)result);
                }
                startTimes.remove(timerName);
            }
        }
        catch (Exception e) {
            result = 0;
        }

        return result;
    }

    public static void openSession(Context context, String data) {
        ErrorReporter.openSession(context, data);
    }

    public static void pauseSession(Context context, String data) {
        ErrorReporter.pauseSession(context, data);
    }

    public static void startTimer(Context context,  String timerName) {
        synchronized (startTimes) {
            startTimes.put(timerName, System.currentTimeMillis());
        }
    }

    public static long elapsedSince(final Context context,  String startKey) {
        // 2147483 × 1000 = 2147483000, just under Integer.MAX_VALUE, so any positive span that
        // survives the int cast passes the bounds check.
        return stopTimer(context, startKey, 2147483);
    }

    public static void logEventParams(Context context,  String event, Map<String, String> params) {
        ErrorReporter.logEventWithParams(context, event, params);
    }

    public static void logEventParamsValue(Context context,  String event, Map<String, String> params, int value) {
        ErrorReporter.logEventWithValue(context, event, params, value);
    }

    public static void logEventParamsRanged(Context context,  String event, Map<String, String> params, int value, int range) {
        // Both limits are exclusive: a value of 0, or one equal to range, is dropped without
        // reporting.
        if (value > 0 && value < range) {
            ErrorReporter.logEventWithValue(context, event, params, value);
        }
    }
}
