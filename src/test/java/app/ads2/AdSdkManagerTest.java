/*
 * Robolectric test that calls JsBridge the way the game does and checks that both a numeric and a
 * string ad event appear in the analytics uploads received by the game server from Sessions.logIn.
 */
package app.ads2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ads.JsBridge;
import app.session.Sessions;
import server.GameServer;
import server.TestApp;

/** J31: the game's own ad events (a number or a string) reach the in-house analytics through AdSdkManager.logEvent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AdSdkManagerTest {

    @Test
    public void gameAdEventsReachTheAnalytics() throws Exception {
        // the login hands the analytics the game server's host as their upload base
        GameServer server = Sessions.logIn();
        JsBridge.callMethod("rewarded", "paid", 0.25);
        JsBridge.callMethod("rewarded", "shown", "net-7");
        shadowOf(Looper.getMainLooper()).idle();
        String uploaded = "";
        // Polls up to 5 s at a time and joins the bodies until both values have appeared, since
        // the two events may arrive in separate uploads; a poll that times out ends the loop.
        for (String body; !(uploaded.contains("0.25") && uploaded.contains("net-7"))
                && (body = server.uploads.poll(5, TimeUnit.SECONDS)) != null; ) {
            uploaded += body;
        }
        // The joined text is the failure message, so a failure shows what did arrive.
        assertTrue(uploaded, uploaded.contains("0.25") && uploaded.contains("net-7"));
    }
}
