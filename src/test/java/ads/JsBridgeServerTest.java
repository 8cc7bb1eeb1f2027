/*
 * Checks, against a local test server, that game events raised through AdsFacade go out as
 * requests carrying a type and params, and that the server's reply is passed back into the game.
 * Each test starts the game activity and installs answer as the server's responder. It then takes
 * the GameApi that records calls into the game and waits for login before sending anything.
 * lastEvent scans the recorded requests for the newest event.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.session.SessionManager;
import app.session.Sessions;
import com.unity3d.sdk.scar.v1920.AdsFacade;
import launcher.GameActivity;
import server.GameServer;
import server.TestApp;

/** J24 from the game's calls: game events to the server and their result back to the game. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class JsBridgeServerTest {
    private GameServer server;
    private GameApi game;

    /** Event reports answer with the count of their params. */
    static String answer(GameServer.Request r) throws Exception {
        if (r.body.has("device")) {
            return GameServer.answerLogin(r);
        }
        if (r.body.has("type") && r.body.has("params")) {
            return "{\"code\":" + r.body.getJSONObject("params").length() + ",\"message\":\"seen\"}";
        }
        return GameServer.ok(null);
    }

    @Before
    public void logIn() throws Exception {
        Robolectric.buildActivity(GameActivity.class).setup();
        server = Sessions.server();
        server.responder = JsBridgeServerTest::answer;
        game = GameApi.handToGame();
        SessionManager.getInstance().connect();
        // Waits until the session reports logged in, so each test body starts from a connected
        // session.
        Sessions.await(() -> SessionManager.getInstance().isLoggedIn());
    }

    private JSONObject lastEvent() {
        // Walks backwards so the newest request with a type wins, and returns null when none has
        // been recorded.
        for (int i = server.requests.size() - 1; i >= 0; i--) {
            if (server.requests.get(i).body.has("type")) {
                return server.requests.get(i).body;
            }
        }
        return null;
    }

    @Test
    public void gameEventsReachTheServerAndTheResultTheGame() throws Exception {
        AdsFacade.pmcCreate(5.0, "{\"k\":\"v\",\"n\":\"2\"}");
        // The test waits for the game to receive its network check before looking for the server's
        // message among the recorded calls.
        Sessions.await(() -> game.got("isNetworkAvailable"));
        assertTrue(game.calls.toString(), game.calls.toString().contains("seen"));
        assertEquals(5, lastEvent().getInt("type"));

        AdsFacade.paCreate(6, "variant", "cohort");
        // The test waits for the newest event to carry type 6 instead of checking at once, because
        // paCreate's request arrives after the call returns.
        Sessions.await(() -> lastEvent().optInt("type") == 6);
        assertTrue(lastEvent().getJSONObject("params").toString().contains("cohort"));
    }

    @Test
    public void unreadableEventDataSendsNothing() throws Exception {
        // The count is taken before the calls so that only requests caused by them would change
        // it.
        int before = server.requests.size();
        AdsFacade.pmcCreate(5, "not json");
        AdsFacade.pmcCreate(5, "{}");
        assertEquals(before, server.requests.size());
    }
}
