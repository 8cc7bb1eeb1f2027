package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import ads.JsBridge;
import analytics.AnalyticsServer;
import app.device.EventTimer;
import app.session2.SessionTracker;
import app.support.AnalyticsTracker;
import launcher.GameActivity;

/** J06-J09, J03 and J40: in-house events, bound to the logged-in user, uploaded to the analytics server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsUploadTest {
    private Application app;
    private AnalyticsServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new AnalyticsServer();
        online(true);
        // static state outlives one test's Application: start the analytics on this one, as the app start does
        Field running = SessionTracker.class.getDeclaredField("running");
        running.setAccessible(true);
        running.set(null, false);
        Analytics.tracker = null;
        Analytics.init(app, "");
        Analytics.release(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    // The code looks the connectivity service up under its hidden name, which is empty in this build.
    private void online(boolean on) {
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        context.setSystemService("", on ? app.getSystemService(ConnectivityManager.class) : null);
    }

    // The game server's login reply hands the analytics its user and server (SessionManager does this call).
    private void login() {
        Analytics.trackTimedSession(123, "tok", server.url());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String bodyWith(String text) throws InterruptedException {
        for (String body; (body = server.next(5)) != null; ) {
            if (body.contains(text)) {
                return body;
            }
        }
        return null;
    }

    private void drain() throws InterruptedException {
        while (server.next(1) != null) {
        }
    }

    @Test
    public void eventsReachTheServerOfTheLoggedInUser() throws Exception {
        login();
        Analytics.trackSimple("level", "L7-reached");
        assertNotNull(bodyWith("L7-reached"));
    }

    @Test
    public void offlineEventsWaitForTheConnectivityBroadcast() throws Exception {
        online(false);
        login();
        Analytics.trackSimple("level", "queued-1");
        assertNull(server.next(1));
        online(true);
        app.sendBroadcast(new Intent(""));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(bodyWith("queued-1"));
    }

    @Test
    public void optedOutAnalyticsUploadOnlyOnceOptedInAgain() throws Exception {
        login();
        drain();
        // ReconnectManager's opt-out on disconnect; its feature switch keeps that call off in this build
        Analytics.setOptOut(false);
        Analytics.trackSimple("level", "while-out");
        assertNull(server.next(1));
        Analytics.setOptOut(true);
        assertNotNull(bodyWith("while-out"));
    }

    @Test
    public void gameGetsVersionAndUidOfTheLogin() {
        online(false);
        login();
        assertEquals("123", JsBridge.getSdkVersionString());
        assertEquals("1.2.22", JsBridge.getVersion());
    }

    @Test
    public void failedUploadIsSentAgain() throws Exception {
        login();
        drain();
        int port = server.port();
        server.shutdown();
        Analytics.trackSimple("level", "retry-9");
        Thread.sleep(500);
        server = new AnalyticsServer(port);
        Analytics.flush();
        assertNotNull(bodyWith("retry-9"));
    }

    @Test
    public void reporterEventsAndSessionsAreUploadedButErrorsAreNot() throws Exception {
        login();
        drain();
        AnalyticsTracker.logError(app, "boom");
        assertNull(server.next(1));
        EventTimer.logEventParams(app, "referrer", Collections.singletonMap("utm_campaign", "camp-42"));
        assertNotNull(bodyWith("camp-42"));
        drain();
        Robolectric.buildActivity(GameActivity.class).setup().pause();
        assertNotNull(server.next(5));
    }
}
