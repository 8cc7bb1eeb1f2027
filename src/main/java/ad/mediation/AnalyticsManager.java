/*
 * Sends two once-only retention events, keyed on how many hours have passed since an install time
 * kept in device storage: one through Firebase Analytics and one through AdjustTracker.
 * getHoursSinceInstall records the install time on its first call. Each event is sent only in the
 * 25–48 hour window and at most once, tracked by its own stored boolean. Call init before
 * sendRetentionEvents, otherwise the Firebase event is skipped.
 */
package ad.mediation;

import android.util.Log;

import app.device.DeviceUtils;
import app.AdjustTracker;
import codec.StringDecoder;
import com.unity3d.sdk.core.AppState;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsManager {
    /**
     * The three keys below name the values kept through DeviceUtils.
     */
    private static String firstDayEventSentKey = StringDecoder.decode(
            new byte[] {},
            "");
    private static String secondDayEventSentKey = StringDecoder.decode(
            new byte[] {},
            "");
    private static String installTimeKey = StringDecoder.decode(
            new byte[] {},
            "");
    private final String TAG = StringDecoder.decode(
            new byte[] {},
            "");
    private static final AnalyticsManager instance = new AnalyticsManager();
    public boolean active = false;
    private FirebaseAnalytics firebaseAnalytics = null;

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        return instance;
    }

    // Hours elapsed since the stored install time; stores the current time on first call
    private int getHoursSinceInstall() {
        long firstLaunch = DeviceUtils.getLong(com.unity3d.sdk.core.AppState.getContext(), installTimeKey, 0);
        long currentTime = System.currentTimeMillis();
        // Each timestamp is floored to whole hours since the epoch before subtracting, so the
        // result counts hour boundaries crossed. For example, 10:59 to 11:01 gives 1.
        int cHour = (int) (currentTime / (3600 * 1000));
        int fHour = (int) (firstLaunch / (3600 * 1000));
        int dHour = cHour - fHour;
        // On the first call firstLaunch is 0, so dHour equals the hours since the epoch; only
        // after computing that is the current time stored.
        if (firstLaunch == 0) {
            Log.v(TAG,
                    StringDecoder.decode(
                            new byte[] {},
                            ""));
            DeviceUtils.putLong(com.unity3d.sdk.core.AppState.getContext(), installTimeKey, currentTime);
        }
        return dHour;
    }

    private void sendDay1Event() {
        if (firebaseAnalytics == null)
            return;
        int hours = getHoursSinceInstall();
        // The window is 25 to 48 hours inclusive; exactly 24 hours does not qualify.
        if (hours > 1 * 24 && hours <= 2 * 24) {
            if (!DeviceUtils.getBoolean(com.unity3d.sdk.core.AppState.getContext(), firstDayEventSentKey, false)) {
                firebaseAnalytics.logEvent(StringDecoder.decode(
                        new byte[] {},
                        ""), null);
                DeviceUtils.putBoolean(com.unity3d.sdk.core.AppState.getContext(), firstDayEventSentKey, true);
            }
        }
    }

    /**
     * Uses the same window as sendDay1Event but its own stored flag, and does not depend on init.
     */
    public void sendDay2Event() {
        int hours = getHoursSinceInstall();
        if (hours > 1 * 24 && hours <= 2 * 24) {
            if (!DeviceUtils.getBoolean(com.unity3d.sdk.core.AppState.getContext(),
                    secondDayEventSentKey,
                    false)) {
                AdjustTracker.trackNamedEvent(StringDecoder.decode(
                        new byte[] {},
                        ""));
                DeviceUtils.putBoolean(com.unity3d.sdk.core.AppState.getContext(), secondDayEventSentKey, true);
            }
        }
    }

    public void sendRetentionEvents() {
        sendDay1Event();
        sendDay2Event();
    }

    public void init() {
        // Creates the instance only once, so repeated calls are harmless.
        if (firebaseAnalytics == null)
            firebaseAnalytics = FirebaseAnalytics.getInstance(AppState.getContext());
    }

}
