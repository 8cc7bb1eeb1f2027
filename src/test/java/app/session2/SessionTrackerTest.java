/*
 * Runs a fresh SessionTracker with a listener that records each report as a string, then shows one
 * activity for 4 s of looper clock and pauses and stops it. At the start of tracking the test
 * expects a new-session event. After the stop it expects a foreground report as the last entry,
 * plus activity and session reports, with durations of at least 4000 ms.
 */
package app.session2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.TestApp;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J07: the session timer reports the activity, foreground and session time when the app leaves the foreground. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class SessionTrackerTest {
    /**
     * Reports are kept in arrival order. Each one is the kind followed by a space and the duration
     * or interval, which the assertions parse back.
     */
    private final List<String> reports = new ArrayList<>();

    private final SessionListener listener = new SessionListener() {
        public void reportSession(String id, long begin, long end, long interval) { reports.add("session " + interval); }
        public void reportForeground(String id, long begin, long duration) { reports.add("foreground " + duration); }
        public void reportActivity(String id, long begin, String activity, long start, long duration) { reports.add("activity " + duration); }
        public void onNewSession() { reports.add("new"); }
        public void onActivityTracked() { }
        public void onActivityPaused(Activity activity) { }
        public void onActivityResumed(Activity activity) { }
    };

    @Test
    public void foregroundSessionIsTimedAndReported() throws Exception {
        // the tracker is once per process; each test has its own Application
        Field initialized = SessionTracker.class.getDeclaredField("initialized");
        // The static initialized flag and running both survive from earlier tests in the same
        // process. Resetting them makes init and startTracking see a tracker that has not started
        // yet.
        initialized.setAccessible(true);
        initialized.set(null, false);
        SessionTracker.running = false;
        Application app = RuntimeEnvironment.getApplication();
        SessionTracker tracker = new SessionTracker();
        tracker.init(app, listener);
        tracker.startTracking(app);
        // startTracking must report a new session first, before any activity exists.
        assertEquals("new", reports.get(0));

        // under 5 s of clock: the app start's kill switch ends the process 5 s after the start
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        activity.pause().stop();
        String last = reports.get(reports.size() - 1);
        // substring(11) skips "foreground " and substring(9) skips "activity ". A value of at
        // least 4000 shows that the 4 s idle was counted.
        assertTrue(reports.toString(), last.startsWith("foreground ") && Long.parseLong(last.substring(11)) >= 4000);
        assertTrue(reports.toString(), reports.stream().anyMatch(r -> r.startsWith("activity ") && Long.parseLong(r.substring(9)) >= 4000));
        assertTrue(reports.toString(), reports.stream().anyMatch(r -> r.startsWith("session ")));
    }
}
