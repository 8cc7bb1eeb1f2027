/*
 * Counts app sessions in device preferences and turns those counts into events for Firebase,
 * Adjust and the AnalyticsHub logger. trackSessionStart is the entry point. It first calls
 * prepare, which records the first-launch time and gets the FirebaseAnalytics handle. It then
 * rolls the 24-hour window, bumps the daily and lifetime counters, and passes the daily count to
 * logMilestoneEvent and logDailyMilestones. All counters live in preferences under the static
 * keys, so the single shared instance holds only the milestone set and the Firebase handle.
 */
package ad.mediation;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.AdjustTracker;
import app.analytics.Analytics;
import app.core.AnalyticsHub;
import app.device.DeviceUtils;
import codec.StringDecoder;
import java.util.HashSet;
import java.util.Set;

public class AnalyticsTracker {

    // Preference keys, decoded when the class is loaded
    private static String firstLaunchKey = "";
    private static String sessionCountKey = "";
    private static String lastDayKey = "";
    public static String totalSessionKey = "";
    private static String milestoneCountKey = "";
    private static String milestoneSentKey = "";

    /**
     * Created in the static block after the keys are assigned; the constructor is private, so
     * getInstance is the only way to reach it.
     */
    private static final AnalyticsTracker instance;

    static {
        firstLaunchKey = StringDecoder.decode(new byte[] {}, "");
        sessionCountKey = StringDecoder.decode(new byte[] {}, "");
        lastDayKey = StringDecoder.decode(new byte[] {}, "");
        totalSessionKey = StringDecoder.decode(new byte[] {}, "");
        milestoneCountKey = StringDecoder.decode(new byte[] {}, "");
        milestoneSentKey = StringDecoder.decode(new byte[] {}, "");
        instance = new AnalyticsTracker();
    }

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    /**
     * Session counts that logMilestoneEvent reacts to; it stays null until prepare runs, and while
     * null, logMilestoneEvent returns without logging.
     */
    private Set<Integer> milestoneSet;
    private final String TAG = StringDecoder.decode(new byte[] {}, "");
    /**
     * Set lazily by init; logMilestoneEvent and logDailyMilestones return early while it is null.
     */
    private FirebaseAnalytics firebaseAnalytics = null;

    private AnalyticsTracker() {
    }

    /**
     * Runs at the start of every trackSessionStart call, so the first-launch time, milestone set
     * and Firebase handle exist before any counter or event code reads them.
     */
    private void prepare() {
        // Set install date on very first run
        long existingInstall = DeviceUtils.getLong(AnalyticsHub.getContext(), firstLaunchKey, 0L);
        // A stored 0 means no first launch was recorded, so the current time is written only once
        // and later calls keep the original value.
        if (existingInstall == 0L) {
            DeviceUtils.putLong(AnalyticsHub.getContext(), firstLaunchKey, System.currentTimeMillis());
        }

        if (milestoneSet == null) {
            milestoneSet = new HashSet<Integer>();
            milestoneSet.add(3);
            milestoneSet.add(5);
            milestoneSet.add(10);
            milestoneSet.add(15);
        }

        init();
    }

    /**
     * Idempotent: only a call made while the handle is null fetches the FirebaseAnalytics instance
     * for the hub's context.
     */
    public void init() {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(AnalyticsHub.getContext());
        }
    }

    /**
     * Whole days since first launch, truncated: 129,600,000 ms elapsed (1.5 days) gives 1. Returns
     * 0 when no first launch is stored, which callers treat the same as day 0.
     */
    private long daysSinceFirstLaunch() {
        long installTime = DeviceUtils.getLong(AnalyticsHub.getContext(), firstLaunchKey, 0L);
        if (installTime == 0L) {
            return 0L;
        }
        long elapsed = System.currentTimeMillis() - installTime;
        return elapsed / 86400000L;
    }

    // 24-hour window check
    private boolean advanceDailyWindow() {
        long windowStart = DeviceUtils.getLong(AnalyticsHub.getContext(), lastDayKey, 0L);
        long now = System.currentTimeMillis();
        // Both times are floored to whole hours since the epoch before subtracting, so a start at
        // 10:59 and a now of 10:05 the next day count as 24 hours, although only 23h06m passed.
        int hoursElapsed = (int) (now / 3600000L) - (int) (windowStart / 3600000L);
        if (hoursElapsed >= 24) {
            int daysElapsed = hoursElapsed / 24;
            // Moves the start forward by whole days only, keeping the window's original hour: a
            // start at hour 100 and now at hour 150 gives 50 hours, 2 days, and a new start at
            // hour 148.
            long newWindowStart = windowStart + (daysElapsed * 24L * 60 * 60 * 1000L);
            // With nothing stored, the hour difference is huge, so the window is anchored at the
            // current time instead of stepping forward from the epoch.
            if (windowStart == 0L) {
                newWindowStart = now;
            }
            DeviceUtils.putLong(AnalyticsHub.getContext(), lastDayKey, newWindowStart);
            // true tells trackSessionStart that a new window began, so it resets the daily session
            // count.
            return true;
        }
        return false;
    }

    /**
     * sessionNum is the daily count from trackSessionStart; events fire only when it equals 3, 5,
     * 10 or 15 exactly, so each value fires at most once per window.
     */
    private void logMilestoneEvent(int sessionNum) {
        if (firebaseAnalytics == null || milestoneSet == null) {
            return;
        }
        if (!milestoneSet.contains(sessionNum)) {
            return;
        }

        long daysSince = daysSinceFirstLaunch();

        // Day 0 covers all four counts and day 2 only 3, 5 and 10; on any other day nothing is
        // logged. Each match sends a Firebase event with no parameters plus an Adjust keyed event.
        if (daysSince == 0) {
            if (sessionNum == 3) {
                firebaseAnalytics.logEvent(StringDecoder.decode(new byte[] {}, ""), null);
                AdjustTracker.trackKeyedEvent(StringDecoder.decode(new byte[] {}, ""));
            } else if (sessionNum == 5) {
                firebaseAnalytics.logEvent(StringDecoder.decode(new byte[] {}, ""), null);
                AdjustTracker.trackKeyedEvent(StringDecoder.decode(new byte[] {}, ""));
            } else if (sessionNum == 10) {
                firebaseAnalytics.logEvent(StringDecoder.decode(new byte[] {}, ""), null);
                AdjustTracker.trackKeyedEvent(StringDecoder.decode(new byte[] {}, ""));
            } else if (sessionNum == 15) {
                firebaseAnalytics.logEvent(StringDecoder.decode(new byte[] {}, ""), null);
                AdjustTracker.trackKeyedEvent(StringDecoder.decode(new byte[] {}, ""));
            }
        } else if (daysSince == 2) {
            if (sessionNum == 3) {
                firebaseAnalytics.logEvent(StringDecoder.decode(new byte[] {}, ""), null);
                AdjustTracker.trackKeyedEvent(StringDecoder.decode(new byte[] {}, ""));
            } else if (sessionNum == 5) {
                firebaseAnalytics.logEvent(StringDecoder.decode(new byte[] {}, ""), null);
                AdjustTracker.trackKeyedEvent(StringDecoder.decode(new byte[] {}, ""));
            } else if (sessionNum == 10) {
                firebaseAnalytics.logEvent(StringDecoder.decode(new byte[] {}, ""), null);
                AdjustTracker.trackKeyedEvent(StringDecoder.decode(new byte[] {}, ""));
            }
        }
    }

    // On day 1, logs once every threshold the stored count has reached
    private void logDailyMilestones(boolean justIncremented) {
        long daysSince = daysSinceFirstLaunch();
        if (daysSince > 1) {
            return;
        }
        if (firebaseAnalytics == null) {
            return;
        }

        // Count of day-0 sessions, incremented only by the branch below; later days read it
        // without changing it.
        int totalIncrements = DeviceUtils.getInt(AnalyticsHub.getContext(), milestoneCountKey, 0);

        // Day 0: just track the increment, no event logging
        if (daysSince == 0 && justIncremented) {
            DeviceUtils.putInt(AnalyticsHub.getContext(), milestoneCountKey, totalIncrements + 1);
            return;
        }

        // checkMilestones passes false, so on day 0 it falls through to here and then does nothing
        // further, because the send branch needs day 1.
        if (totalIncrements < 3) {
            return;
        }

        // For a stored count of 9, thresholds 3, 5 and 8 are reached, giving three events for
        // indexes 0 to 2; the flag written afterwards stops a second burst on later day-1 calls.
        if (daysSince == 1 && !DeviceUtils.getBoolean(AnalyticsHub.getContext(), milestoneSentKey, false)) {
            int[] thresholds = { 3, 5, 8, 12, 15, 20, 25 };
            for (int i = 0; i < thresholds.length; i++) {
                if (totalIncrements >= thresholds[i]) {
                    String eventName = "";
                    switch (i) {
                        case 0: eventName = StringDecoder.decode(new byte[] {}, ""); break;
                        case 1: eventName = StringDecoder.decode(new byte[] {}, ""); break;
                        case 2: eventName = StringDecoder.decode(new byte[] {}, ""); break;
                        case 3: eventName = StringDecoder.decode(new byte[] {}, ""); break;
                        case 4: eventName = StringDecoder.decode(new byte[] {}, ""); break;
                        case 5: eventName = StringDecoder.decode(new byte[] {}, ""); break;
                        case 6: eventName = StringDecoder.decode(new byte[] {}, ""); break;
                    }
                    firebaseAnalytics.logEvent(eventName, null);
                }
            }
            DeviceUtils.putBoolean(AnalyticsHub.getContext(), milestoneSentKey, true);
        }
    }

    /**
     * Runs the day-1 check without counting a session.
     */
    public void checkMilestones() {
        logDailyMilestones(false);
    }

    /**
     * Every step sits inside one try, so an exception anywhere, including in prepare, is printed
     * and the remaining steps of this call are skipped.
     */
    public void trackSessionStart() {
        int sessionCount = 0;
        try {
            Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
            prepare();

            // The window must roll before the increment so the first session of a new window is
            // stored as 1, not the old count plus one.
            if (advanceDailyWindow()) {
                DeviceUtils.putInt(AnalyticsHub.getContext(), sessionCountKey, 0);
            }

            // Increment sessions for today
            sessionCount = DeviceUtils.getInt(AnalyticsHub.getContext(), sessionCountKey, 0);
            sessionCount++;
            DeviceUtils.putInt(AnalyticsHub.getContext(), sessionCountKey, sessionCount);

            // Track total lifetime sessions
            int totalSessions = DeviceUtils.getInt(AnalyticsHub.getContext(), totalSessionKey, 0);
            totalSessions++;
            DeviceUtils.putInt(AnalyticsHub.getContext(), totalSessionKey, totalSessions);

            // Adjust tracking for daily sessions >= 5
            if (sessionCount >= 5) {
                // Both Adjust events repeat on every session at or past their count: the ninth
                // session of a window sends both.
                AdjustTracker.trackKeyedEvent(StringDecoder.decode(new byte[] {}, ""));
            }

            // Adjust tracking for daily sessions >= 8
            if (sessionCount >= 8) {
                AdjustTracker.trackKeyedEvent(StringDecoder.decode(new byte[] {}, ""));
            }

            // Once total sessions reach 8, report the stored value
            try {
                // Fires on every session from the eighth lifetime session on, not just once. Its
                // own try keeps a failure here from skipping the milestone calls below.
                if (totalSessions >= 8 && AnalyticsHub.getAnalytics() != null) {
                    float lifetimeRevenue = DeviceUtils.getFloat(AnalyticsHub.getContext(), StringDecoder.decode(new byte[] {}, ""), 0.0f);
                    Bundle revenueData = new Bundle();
                    revenueData.putString(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
                    revenueData.putFloat(StringDecoder.decode(new byte[] {}, ""), lifetimeRevenue * 7.85f);
                    revenueData.putString(StringDecoder.decode(new byte[] {}, ""), Analytics.getSavedUid());
                    revenueData.putString(StringDecoder.decode(new byte[] {}, ""), Analytics.getUid());
                    revenueData.putLong(StringDecoder.decode(new byte[] {}, ""), System.currentTimeMillis());

                    AnalyticsHub.getAnalytics().logEvent(StringDecoder.decode(new byte[] {}, ""), revenueData);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Both milestone calls run after the counters are saved, so they see this session's
            // values.
            logMilestoneEvent(sessionCount);
            logDailyMilestones(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
