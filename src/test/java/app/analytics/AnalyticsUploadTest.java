/*
 * Robolectric tests of the in-house analytics against the game server that Sessions provides;
 * every check reads the bodies the server queued in uploads. setUp clears static tracker state,
 * starts the analytics on this test's Application, watches a preference file for the uid, and logs
 * in so events are bound to a user and a host. Most tests call drain first, so earlier uploads
 * such as those from the login are gone and a poll that times out proves nothing was sent.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ads.JsBridge;
import app.device.EventTimer;
import app.session.SessionManager;
import app.session.Sessions;
import app.session2.SessionTracker;
import app.support.AnalyticsTracker;
import launcher.GameActivity;
import server.GameServer;
import server.TestApp;

/** J06-J09, J03 and J40: in-house events, bound to the logged-in user, uploaded to the host the login hands on (the game server). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AnalyticsUploadTest {
    private Application application;
    private GameServer server;
    /**
     * The network active at setup, put back by online(true).
     */
    private NetworkInfo network;
    // the uid shares its hidden key with the upload sequence and the start and pause times: checked as each write lands
    private final AtomicBoolean gameReadTheSessionUid = new AtomicBoolean();
    /**
     * Runs on every write to the watched file, not only the uid's; the flag is set once JsBridge's
     * string equals the current session uid.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener uidWrites = (prefs, key) -> {
        if (JsBridge.getSdkVersionString().equals(String.valueOf(app.core.SessionManager.getInstance().getUid()))) {
            gameReadTheSessionUid.set(true);
        }
    };

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        network = application.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // static state outlives one test's Application: start the analytics on this one, as the app start does
        Field running = SessionTracker.class.getDeclaredField("running");
        running.setAccessible(true);
        running.set(null, false);
        // Clearing the tracker makes init build a new one on this Application.
        Analytics.tracker = null;
        Analytics.init(application, "");
        Analytics.release(application);
        // The watched file is named after the package with "long" appended.
        application.getSharedPreferences(application.getPackageName() + "long", Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(uidWrites);
        // the game server's login answer (a new one each test) hands the analytics their user and upload host
        server = Sessions.server();
        Sessions.logIn();
        // Login callbacks posted to the main looper must run before a test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The code looks the connectivity service up under its hidden name; TestApp answers it with the real one.
    private void online(boolean on) {
        // A null active network is how the code sees offline.
        shadowOf(application.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(on ? network : null);
    }

    /**
     * Consumes bodies until one contains the text; returns null once 5 s pass without any upload.
     */
    private String bodyWith(String text) throws InterruptedException {
        for (String body; (body = server.uploads.poll(5, TimeUnit.SECONDS)) != null; ) {
            if (body.contains(text)) {
                return body;
            }
        }
        return null;
    }

    /**
     * Empties the queue, stopping after 1 s with nothing new.
     */
    private void drain() throws InterruptedException {
        while (server.uploads.poll(1, TimeUnit.SECONDS) != null) {
        }
    }

    @Test
    public void eventsReachTheServerOfTheLoggedInUser() throws Exception {
        JsBridge.sendJsonEvent("level", new JSONObject().put("stage", "L7-reached"), false);
        assertNotNull(bodyWith("L7-reached"));
    }

    @Test
    public void offlineEventsWaitForTheConnectivityBroadcast() throws Exception {
        drain();
        online(false);
        Analytics.trackSimple("level", "queued-1");
        // No upload within 1 s shows the event was held while offline.
        assertNull(server.uploads.poll(1, TimeUnit.SECONDS));
        online(true);
        application.sendBroadcast(new Intent(""));
        // The receiver of the broadcast runs only when the looper idles; then the held event goes
        // out.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(bodyWith("queued-1"));
    }

    @Test
    public void optedOutAnalyticsUploadOnlyOnceOptedInAgain() throws Exception {
        drain();
        // ReconnectManager's opt-out on disconnect; its feature switch keeps that call off in this build
        Analytics.setOptOut(false);
        Analytics.trackSimple("level", "while-out");
        // Here false holds the event and true lets it go out.
        assertNull(server.uploads.poll(1, TimeUnit.SECONDS));
        Analytics.setOptOut(true);
        assertNotNull(bodyWith("while-out"));
    }

    @Test
    public void gameGetsVersionAndUidOfTheLogin() throws Exception {
        // the uid of the session a login answer made, as the game reads it when the login stores it
        Sessions.await(gameReadTheSessionUid::get);
        assertEquals("1.2.22", JsBridge.getVersion());
    }

    @Test
    public void failedUploadIsSentAgain() throws Exception {
        drain();
        server.uploadsDown = true;
        Analytics.trackSimple("level", "retry-9");
        // Gives the failing attempt time to happen before the server is back; flush then resends.
        Thread.sleep(500);
        server.uploadsDown = false;
        Analytics.flush();
        assertNotNull(bodyWith("retry-9"));
    }

    @Test
    public void unreadableSequenceAnswerKeepsTheEventsQueued() throws Exception {
        drain();
        MockWebServer sequenceHost = new MockWebServer();
        // The first answer is unreadable, the second is acknowledged.
        sequenceHost.enqueue(new MockResponse().setBody("busy"));
        sequenceHost.enqueue(new MockResponse().setBody(GameServer.acknowledge("{}")));
        // The upload host is saved so it can be put back after the sequence request.
        String host = AppUtils.getStringPref(application, "", "");
        AppUtils.putStringPref(application, "", sequenceHost.url("/").toString());
        AppUtils.putLongPref(application, "", 0); // no sequence stored: the uploader asks the host for one
        Analytics.trackSimple("level", "seq-5");
        // Proves the uploader asked the sequence host at least once.
        assertNotNull(sequenceHost.takeRequest(5, TimeUnit.SECONDS));
        Thread.sleep(500);
        AppUtils.putStringPref(application, "", host);
        // After the unreadable answer the event is still queued, so flush against the restored
        // host delivers it.
        Analytics.flush();
        assertNotNull(bodyWith("seq-5"));
        sequenceHost.shutdown();
    }

    @Test
    public void reporterEventsAndSessionsAreUploadedButErrorsAreNot() throws Exception {
        drain();
        AnalyticsTracker.logError(application, "boom");
        // An error log produces no upload within 1 s.
        assertNull(server.uploads.poll(1, TimeUnit.SECONDS));
        EventTimer.logEventParams(application, "referrer", Collections.singletonMap("utm_campaign", "camp-42"));
        assertNotNull(bodyWith("camp-42"));
        drain();
        Robolectric.buildActivity(GameActivity.class).setup().pause();
        // Pausing the game Activity uploads the session.
        assertNotNull(server.uploads.poll(5, TimeUnit.SECONDS));
    }
}
