/*
 * Forwards raw JSON events to Firebase Analytics and, for events with positive revenue, keeps
 * running sums in device storage through DeviceUtils, logging extra Firebase events when those
 * sums reach set levels. The single shared instance needs init() before most paths log anything,
 * because they return early or fail while the Firebase handle is null. Revenue flows from
 * trackEvent to trackRevenue, which first resets every stored sum when a 24-hour period has
 * passed. It then feeds three independent accumulators: a daily total checked against thresholds
 * from setConfig, a pending sum, and one weighted sum per event weight. A separate path,
 * logEventWithValue, logs purchases and sets one-time flags.
 */
package analytics2;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.AdjustTracker;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.sdk.core.AppState;
import com.unity3d.sdk.core.PlatformFlags;

import app.device.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import strings.StringDecoder;

public class AnalyticsTracker {

    private final String TAG = StringDecoder.decode(new byte[] {}, "");

    /**
     * Prepended by prefixedKey to each weighted event name to build that event's storage key.
     */
    private static String eventPrefix = StringDecoder.decode(new byte[] {}, "");
    private static String firstRunKey = StringDecoder.decode(new byte[] {}, "");
    /**
     * Key of the stored float total since the current day start, compared against thresholds in
     * logThresholdCrossings.
     */
    private static String revenueTotalKey = StringDecoder.decode(new byte[] {}, "");
    /**
     * Key of the stored float revenue that has not yet been logged because its sum is below 0.01.
     */
    private static String pendingRevenueKey = StringDecoder.decode(new byte[] {}, "");
    /**
     * Key of a stored boolean that keeps the value-of-9 purchase event to a single logging per
     * device.
     */
    private static String flag9Key = StringDecoder.decode(new byte[] {}, "");
    private static String flag168Key = StringDecoder.decode(new byte[] {}, "");
    /**
     * Key of the stored purchase counter used within the first 168 hours; it stops increasing once
     * it reaches 2.
     */
    private static String dayCounterKey = StringDecoder.decode(new byte[] {}, "");
    /**
     * Key of the stored epoch millis at which the current 24-hour period began; 0 means none has
     * been stored yet.
     */
    private static String dayStartKey = StringDecoder.decode(new byte[] {}, "");

    /**
     * Weight applied to the revenue for each tracked event key.
     */
    private final Map<String, Double> eventWeights = new HashMap<>();

    /**
     * Stays null until init(); the revenue loggers return early while it is null.
     */
    private FirebaseAnalytics firebaseAnalytics = null;
    /**
     * Last payload accepted by setConfig; accumulateTotal does nothing while it is empty.
     */
    private String lastPayload = "";
    private static AnalyticsTracker INSTANCE;
    private boolean debug = false;
    /**
     * All 0.0 until loadThresholds succeeds; index i selects the event name in
     * logThresholdCrossings.
     */
    private double[] thresholds = new double[5];

    private AnalyticsTracker() {
    }

    /**
     * Used for the threshold, weighted and adjusted revenue events, but not for raw or purchase
     * events, which keep their names as given.
     */
    private String buildEventName(String eventName) {
        return PlatformFlags.getDefaultValue() + StringDecoder.decode(new byte[] {}, "") + eventName;
    }

    /**
     * Copies five string fields and one double field from the JSON into a Bundle; missing keys
     * give "" or NaN from optString and optDouble, and malformed JSON is caught and printed.
     */
    private void logRawEvent(String rawEvent) {
        try {
            if (firebaseAnalytics == null) return;
            JSONObject jsonObject = new JSONObject(rawEvent);
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(new byte[] {}, ""), jsonObject.optString(StringDecoder.decode(new byte[] {}, "")));
            bundle.putString(StringDecoder.decode(new byte[] {}, ""), jsonObject.optString(StringDecoder.decode(new byte[] {}, "")));
            bundle.putString(StringDecoder.decode(new byte[] {}, ""), jsonObject.optString(StringDecoder.decode(new byte[] {}, "")));
            bundle.putString(StringDecoder.decode(new byte[] {}, ""), jsonObject.optString(StringDecoder.decode(new byte[] {}, "")));
            bundle.putDouble(StringDecoder.decode(new byte[] {}, ""), jsonObject.optDouble(StringDecoder.decode(new byte[] {}, "")));
            bundle.putString(StringDecoder.decode(new byte[] {}, ""), jsonObject.optString(StringDecoder.decode(new byte[] {}, "")));
            firebaseAnalytics.logEvent(StringDecoder.decode(new byte[] {}, ""), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the five revenue thresholds from the given payload.
     *
     * @param payload JSON payload holding the threshold values.
     */
    private void loadThresholds(String payload) {
        if (!isSdkEnabled()) return;
        try {
            // getDouble throws when any of the five keys is missing or not numeric, and the array
            // is written only after all five reads, so a bad payload leaves the earlier thresholds
            // untouched.
            JSONObject jsonObject = new JSONObject(payload);

            double rev = jsonObject.getDouble(StringDecoder.decode(new byte[] {}, ""));
            double rev1 = jsonObject.getDouble(StringDecoder.decode(new byte[] {}, ""));
            double rev2 = jsonObject.getDouble(StringDecoder.decode(new byte[] {}, ""));
            double rev3 = jsonObject.getDouble(StringDecoder.decode(new byte[] {}, ""));
            double rev4 = jsonObject.getDouble(StringDecoder.decode(new byte[] {}, ""));

            // Stored in reverse of the read order, so the last key read becomes thresholds[0] and
            // gets the case 0 event name.
            this.thresholds[0] = rev4;
            this.thresholds[1] = rev3;
            this.thresholds[2] = rev2;
            this.thresholds[3] = rev1;
            this.thresholds[4] = rev;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Prefixes a key for storage. */
    private String prefixedKey(String key) {
        return eventPrefix + key;
    }

    /**
     * Adds to the pending revenue; once the pending value reaches 0.01 it is logged
     * and reset, otherwise it is stored for future events.
     *
     * @param revenue Revenue event.
     */
    private void accumulatePending(double revenue) {
        // The sum is kept as a float. Example: stored 0.004 plus 0.003 gives 0.007, which is
        // stored; a further 0.005 gives 0.012, which is logged, and the store is reset to 0.
        float total = DeviceUtils.getFloat(AppState.getContext(), pendingRevenueKey, 0.0F);
        total += revenue;

        if (debug)
            Log.v(TAG, StringDecoder.decode(new byte[] {}, "") + total);

        if (total >= 0.01F) {
            logAdjustedRevenue(total);
            DeviceUtils.putFloat(AppState.getContext(), pendingRevenueKey, 0.0F);
        } else {
            DeviceUtils.putFloat(AppState.getContext(), pendingRevenueKey, total);
        }
    }

    /**
     * Adds to the total revenue accumulated so far.
     *
     * @param revenue Revenue event.
     */
    private void accumulateTotal(double revenue) {
        if (TextUtils.isEmpty(this.lastPayload)) return;
        // The previous total is kept apart so the crossing check can compare before and after.
        // Example: 0.8 plus 0.3 gives 1.1, crossing a threshold of 1.0.
        double previous = DeviceUtils.getFloat(AppState.getContext(), revenueTotalKey, 0.0F);
        float total = (float) (revenue + previous);

        DeviceUtils.putFloat(AppState.getContext(), revenueTotalKey, total);
        logThresholdCrossings(previous, total);
    }

    /**
     * Logs an analytics event for every threshold crossed by this payment.
     *
     * @param low Total before this payment.
     * @param high Total after this payment.
     */
    private void logThresholdCrossings(double low, double high) {
        // Revenue reaching here is always positive, so the total only grows until the daily reset,
        // and each threshold fires at most once per period. One payment that jumps several
        // thresholds logs one event for each.
        if (this.firebaseAnalytics == null) return;
        for(int i = 0; i < thresholds.length; i++) {
            if (low < this.thresholds[i] && high >= this.thresholds[i]) {
                Bundle bundle = new Bundle();
                bundle.putDouble(StringDecoder.decode(new byte[] {}, ""), thresholds[i]);
                bundle.putString(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
                String eventName;
                switch (i) {
                    case 0: eventName = StringDecoder.decode(new byte[] {}, "");  break;
                    case 1: eventName = StringDecoder.decode(new byte[] {}, ""); break;
                    case 2: eventName = StringDecoder.decode(new byte[] {}, ""); break;
                    case 3: eventName = StringDecoder.decode(new byte[] {}, ""); break;
                    default: eventName = StringDecoder.decode(new byte[] {}, ""); break;
                }
                firebaseAnalytics.logEvent(buildEventName(eventName), bundle);
                if (debug)
                    Log.v(TAG, StringDecoder.decode(new byte[] {}, "") + eventName);
            }
        }
    }
    /**
     * Adds the weighted revenue to each event's pending sum (weights are set in {@link #init()})
     * and logs the sum once it reaches 0.01.
     *
     * @param revenue Revenue event.
     */
    private void accumulateWeighted(double revenue) {
        // Each weight keeps its own stored sum. Example: weight 0.5 and revenue 0.015 add 0.0075,
        // which is stored; the next equal payment makes 0.015, which is logged and reset. An
        // exception inside one entry does not stop the others.
        if (firebaseAnalytics == null) return;
        for (Map.Entry<String, Double> entry : eventWeights.entrySet()) {
            try {
                String event = entry.getKey();
                double weight = entry.getValue().doubleValue();
                String pendingKey = prefixedKey(event);
                float total = DeviceUtils.getFloat(AppState.getContext(), pendingKey, 0.0F);
                total += weight * revenue;
                if (debug) Log.v(TAG, StringDecoder.decode(new byte[] {}, "") + total);
                if (total >= 0.01F) {
                    Bundle bundle = new Bundle();
                    bundle.putDouble(StringDecoder.decode(new byte[] {}, ""), total);
                    bundle.putString(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
                    firebaseAnalytics.logEvent(buildEventName(StringDecoder.decode(new byte[] {}, "") + event), bundle);
                    if (debug) Log.v(TAG, StringDecoder.decode(new byte[] {}, "") + event);
                    DeviceUtils.putFloat(AppState.getContext(), pendingKey, 0.0F);
                } else {
                    DeviceUtils.putFloat(AppState.getContext(), pendingKey, total);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static AnalyticsTracker getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AnalyticsTracker();
        }
        return INSTANCE;
    }

    /**
     * Logs the accumulated revenue to Firebase and passes it on to the tracker.
     *
     * @param value Revenue amount for event encountered.
     */
    private void logAdjustedRevenue(double value) {
        // Returning here also skips the AdjustTracker call below.
        if (this.firebaseAnalytics == null) return;
        Bundle bundle = new Bundle();
        bundle.putDouble(StringDecoder.decode(new byte[] {}, ""), value);
        bundle.putString(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));

        this.firebaseAnalytics.logEvent(buildEventName(StringDecoder.decode(new byte[] {}, "")), bundle);
        if (debug) Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
        // Forwards the same summed value to AdjustTracker under a fixed key.
        AdjustTracker.trackKeyedEvent(StringDecoder.decode(new byte[] {}, ""), value, StringDecoder.decode(new byte[] {}, ""));
    }

    private void trackRevenue(double revenue) {
        if (!isSdkEnabled()) return;

        if (debug) Log.v(TAG, StringDecoder.decode(new byte[] {}, "") + revenue);

        // The rollover check runs before accumulating, so the first payment of a new period adds
        // onto zeroed sums rather than onto the previous day's.
        boolean didRollover = rolloverDayIfNeeded();
        if (didRollover) {
            Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
            DeviceUtils.putFloat(AppState.getContext(), revenueTotalKey, 0.0F); // Reset.
            DeviceUtils.putFloat(AppState.getContext(), pendingRevenueKey, 0.0F); // Reset.

            // Only the current weight keys are cleared, so sums stored under keys no longer in
            // eventWeights are left alone.
            for(final String key : this.eventWeights.keySet())
                DeviceUtils.putFloat(AppState.getContext(), prefixedKey(key), 0.0F);
        }

        // The three accumulators use separate storage keys, so their order does not change what
        // each one logs.
        accumulateTotal(revenue);
        accumulatePending(revenue);
        accumulateWeighted(revenue);
    }

    /**
     * Returns true when 24 hours or more have passed since the stored day start,
     * and moves the stored day start forward.
     *
     * Please note that periods are counted from the stored day start and not based on calendar.
     */
    private static boolean rolloverDayIfNeeded() {
        // With no stored start, firstRun is 0, the hour difference is far above 24, and the
        // current time is stored as the new start with true returned.
        long firstRun = DeviceUtils.getLong(AppState.getContext(), dayStartKey, 0L);
        long timeStamp = System.currentTimeMillis();
        // Both times are cut to whole hours before subtracting. Example: a start at 10:50 and a
        // time of 10:05 the next day give 24, even though only 23h15m have passed.
        int hours = (int)(timeStamp / 1000 / 3600) - (int)(firstRun / 1000 / 3600);
        if (hours >= 24) {
            // Advance the stored day start by whole days, or start now if none was stored.
            long newTimestamp = hours / 24 * 24 * 60 * 60 * 1000L + firstRun;
            // Example: a start at hour 100 and now at hour 150 give 50 hours, so the start moves
            // by 2 days to hour 148, and the remaining 2 hours count toward the next period.
            if (firstRun != 0) timeStamp = newTimestamp;
            DeviceUtils.putLong(AppState.getContext(), dayStartKey, timeStamp);

            return true;
        }
        return false;
    }

    /**
     * Gates revenue tracking, threshold loading and configuration, but not raw event logging or
     * purchase events.
     */
    private boolean isSdkEnabled() {
        return PlatformFlags.isEnabledFeature();
    }

    /**
     * The first call stores the current time and returns 0. This key is never advanced, unlike the
     * day start used by rolloverDayIfNeeded.
     */
    private int hoursSinceFirstRun() {
        long firstRun = DeviceUtils.getLong(AppState.getContext(), firstRunKey, 0L);
        long timeStamp = System.currentTimeMillis();

        int nowHours = (int)(timeStamp / 1000 / 3600);
        int firstHours = (int)(firstRun / 1000 / 3600);

        if (firstRun == 0) {
            Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
            DeviceUtils.putLong(AppState.getContext(), firstRunKey, timeStamp);
            firstHours = nowHours;
        }

        return nowHours - firstHours;
    }

    /**
     * The raw event is logged before the enabled check, so it goes out even when revenue tracking
     * is off; a missing revenue key throws and is caught, and zero or negative revenue is ignored.
     */
    public void trackEvent(String rawEvent) {
        logRawEvent(rawEvent);
        if (!isSdkEnabled()) return;

        try {
            JSONObject jsonObject = new JSONObject(rawEvent);
            double revenue = jsonObject.getDouble(StringDecoder.decode(new byte[] {}, ""));
            if(revenue > 0) {
                trackRevenue(revenue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only chooses between two fixed names, depending on whether event equals a fixed string; the
     * passed event text itself is never logged.
     */
    public void logEventWithValue(String event, double value) {
        String defaultEventName = StringDecoder.decode(new byte[] {}, "");
        logPurchaseEvent(TextUtils.equals(event, StringDecoder.decode(new byte[] {}, ""))
                ? StringDecoder.decode(new byte[] {}, "") : defaultEventName, value);
    }

    /** Creates the Firebase instance, reads the debuggable flag and sets the event weights. */
    public void init() {
        // Calling init again overwrites the same weight entries rather than adding new ones.
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(AppState.getContext());
        // True only for debuggable builds; it gates the verbose Log.v output throughout the class.
        debug = (0 != (AppState.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));

        // Each weight scales revenue in accumulateWeighted, and its key also becomes part of a
        // storage key and an event name.
        eventWeights.put(StringDecoder.decode(new byte[] {}, ""), 0.9);
        eventWeights.put(StringDecoder.decode(new byte[] {}, ""), 0.8);
        eventWeights.put(StringDecoder.decode(new byte[] {}, ""), 0.7);
        eventWeights.put(StringDecoder.decode(new byte[] {}, ""), 0.6);
        eventWeights.put(StringDecoder.decode(new byte[] {}, ""), 0.5);
    }

    public void setConfig(String payload) {
        if (!isSdkEnabled()) return;
        if (debug) Log.v(TAG, StringDecoder.decode(new byte[] {}, "") + payload);
        // lastPayload is set before parsing, so a payload whose thresholds fail to load still
        // turns on accumulateTotal.
        if (TextUtils.isEmpty(payload) || TextUtils.equals(payload, StringDecoder.decode(new byte[] {}, ""))) return;
        this.lastPayload = payload;
        loadThresholds(payload);
    }

    /**
     * Logs under the given name as is; if init() has not run, the null handle throws inside each
     * try and the error is only printed.
     */
    private void logPurchaseEvent(String eventName, double value) {
        try {
            Bundle bundle = new Bundle();
            bundle.putDouble(StringDecoder.decode(new byte[] {}, ""), value);
            bundle.putString(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
            this.firebaseAnalytics.logEvent(eventName, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The flag is set after the attempt whether or not logging succeeded, so the event is
        // tried once per device.
        if (value >= 9 && !DeviceUtils.getBoolean(AppState.getContext(), flag9Key, false)) {
            try {
                Bundle bundle = new Bundle();
                bundle.putDouble(StringDecoder.decode(new byte[] {}, ""), value);
                bundle.putString(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
                firebaseAnalytics.logEvent(StringDecoder.decode(new byte[] {}, ""), bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            DeviceUtils.putBoolean(AppState.getContext(), flag9Key, true);
        }

        // Within 168 hours of the first run, counts purchases and logs once when the count has reached two.
        if (hoursSinceFirstRun() >= 0 && hoursSinceFirstRun() <= 168) {
            int days = DeviceUtils.getInt(AppState.getContext(), dayCounterKey, 0);

            if (days >= 2) {
                if (!DeviceUtils.getBoolean(AppState.getContext(), flag168Key, false)) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putDouble(StringDecoder.decode(new byte[] {}, ""), value);
                        bundle.putString(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
                        firebaseAnalytics.logEvent(StringDecoder.decode(new byte[] {}, ""), bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DeviceUtils.putBoolean(AppState.getContext(), flag168Key, true);
                }
            } else {
                // Count this purchase.
                DeviceUtils.putInt(AppState.getContext(), dayCounterKey, days + 1);
            }
        }
    }
}
