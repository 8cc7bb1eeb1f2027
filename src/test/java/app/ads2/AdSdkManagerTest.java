package app.ads2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ads.JsBridge;
import analytics.AnalyticsServer;
import app.analytics.Analytics;
import server.TestApp;

/** J31: the game's own ad events (a number or a string) reach the analytics server stand-in through AdSdkManager.logEvent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AdSdkManagerTest {

    @Test
    public void gameAdEventsReachTheAnalytics() throws Exception {
        AnalyticsServer server = new AnalyticsServer();
        try {
            // what the game server's login answer hands the analytics (SessionManager makes this call)
            Analytics.trackTimedSession(7, "tok", server.url());
            shadowOf(Looper.getMainLooper()).idle();
            JsBridge.callMethod("rewarded", "paid", 0.25);
            JsBridge.callMethod("rewarded", "shown", "net-7");
            shadowOf(Looper.getMainLooper()).idle();
            String uploaded = "";
            for (String body; !(uploaded.contains("0.25") && uploaded.contains("net-7")) && (body = server.next(5)) != null; ) {
                uploaded += body;
            }
            assertTrue(uploaded, uploaded.contains("0.25") && uploaded.contains("net-7"));
        } finally {
            server.shutdown();
        }
    }
}
