/*
 * Drives SessionManager against the shared GameServer through the Sessions helpers. Each test sets
 * how the server answers (its responder), starts a connection, and waits via Sessions.await for
 * the resulting state. The tests cover the login request and token, a login answer held while the
 * activity goes to the background, heartbeats, and reconnects after a drop or a broadcast. They
 * also cover a login answer with only uid and token, and a rejected login that leaves later
 * requests unsent.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import ads.GameApi;
import launcher.GameActivity;
import server.GameServer;
import server.TestApp;

/** J12 connect and log in, J13 reconnect, J03 network change (NetworkChangeReceiver): through SessionManager against the game-server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class SessionManagerTest {
    @Test
    public void connectsHandshakesAndLogsInWithDeviceInfo() throws Exception {
        GameServer server = Sessions.server();
        // The server is shared and keeps earlier requests, so only the requests after this index
        // belong to this login.
        int before = server.requests.size();
        Sessions.logIn();

        GameServer.Request login = null;
        // Keeps the last request carrying a device object. If there is none, login stays null and
        // the next assertion throws.
        for (GameServer.Request r : server.requests.subList(before, server.requests.size())) {
            login = r.body.has("device") ? r : login;
        }
        assertTrue(login.body.getJSONObject("device").has("sdkInt"));
        // Rebuilds the token the default answer should give: the request's uid, or 1000 plus the
        // request id when uid is missing or not positive. For example, request id 3 without a uid
        // gives token-1003- followed by the model.
        long uid = login.body.optLong("uid") > 0 ? login.body.optLong("uid") : 1000 + login.id;
        String token = "token-" + uid + "-" + login.body.getJSONObject("device").optString("model");
        assertEquals(token, app.core.SessionManager.getInstance().getToken());
        assertEquals(37, SessionManager.getInstance().getState());
    }

    @Test
    public void backgroundBeforeTheLoginAnswerKeepsTheLogin() throws Exception {
        GameServer server = Sessions.server();
        List<GameServer.Request> held = new CopyOnWriteArrayList<>();
        // Returning null leaves each request unanswered, so the login is still pending while the
        // activity pauses, stops and resumes.
        server.responder = request -> {
            held.add(request);
            return null;
        };
        SessionManager.getInstance().connect();
        Sessions.await(() -> !held.isEmpty());
        ActivityController<GameActivity> activity = Robolectric.buildActivity(GameActivity.class).setup();
        GameApi game = GameApi.handToGame();
        activity.pause().stop();
        activity.restart().resume();
        // the held login is answered now, or the one sent again on a new connection
        server.responder = GameServer::answerLogin;
        for (GameServer.Request login : held) {
            server.reply(login, GameServer.answerLogin(login));
        }
        Sessions.await(() -> game.got("setAppKey"));
    }

    @Test
    public void keepsTheSocketAliveWithPomeloHeartbeats() throws Exception {
        GameServer server = Sessions.logIn();
        // This is a snapshot of the count; the test passes once at least one more heartbeat
        // arrives within await's limits.
        int beats = server.heartbeats;
        Sessions.await(() -> server.heartbeats > beats);
    }

    @Test
    public void reconnectsAfterTheConnectionDrops() throws Exception {
        GameServer server = Sessions.logIn();
        int handshakes = server.handshakes;
        server.dropAll();
        // After the drop the session must first become logged out and idle, then log in again by
        // itself with exactly one new handshake.
        Sessions.await(() -> !SessionManager.getInstance().isLoggedIn());
        assertTrue(SessionManager.getInstance().isIdle());

        Sessions.await(() -> SessionManager.getInstance().isLoggedIn());
        assertEquals(handshakes + 1, server.handshakes);
    }

    @Test
    public void networkChangeReconnectsAnIdleSession() throws Exception {
        GameServer server = Sessions.logIn();
        server.dropAll();
        Sessions.await(() -> SessionManager.getInstance().isIdle());

        // The receiver registers for the connectivity action under its hidden name, which is empty in this build.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(""));
        // Idling the looper delivers the broadcast, and the session must leave idle at once,
        // before any further waiting.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SessionManager.getInstance().isIdle());
        Sessions.await(() -> SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void loginAnswerWithoutInfoBlockStillAuthenticates() throws Exception {
        GameServer server = Sessions.server();
        // Only the request with a device object is answered, carrying just a uid and a token.
        // Every other request gets null.
        server.responder = request -> request.body.has("device")
                ? GameServer.ok(new org.json.JSONObject().put("uid", 77).put("token", "token-77")) : null;
        SessionManager.getInstance().connect();
        Sessions.await(() -> SessionManager.getInstance().isLoggedIn());
        assertEquals("token-77", app.core.SessionManager.getInstance().getToken());
        assertNotNull(ads.JsBridge.getSessionId());
    }

    @Test
    public void loginErrorKeepsTheSessionUnauthenticatedAndRequestsUnsent() throws Exception {
        GameServer server = Sessions.server();
        // Every request, whatever it is, gets the same error body with code 5.
        server.responder = request -> "{\"code\":5,\"message\":\"banned\"}";
        int before = server.requests.size();
        SessionManager.getInstance().connect();
        Sessions.await(() -> server.requests.size() > before);
        Sessions.await(() -> SessionManager.getInstance().getState() == 35);
        assertFalse(SessionManager.getInstance().isLoggedIn());

        // While the session is not logged in, requestOrderList must send nothing, so the request
        // count stays the same.
        int sent = server.requests.size();
        dialog.SdkFacade.getInstance().requestOrderList();
        assertEquals(sent, server.requests.size());
    }
}
