/*
 * Logs in through the Sessions helpers, has the GameServer push a message on a named route, and
 * runs the main looper until the app reacts. One test checks that a pushed server time becomes the
 * clock read through SdkFacade. The other checks that a pushed feature payload turns the feature
 * off and reaches the game handle as a consent call.
 */
package app.messaging;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ads.GameApi;
import app.core.FeatureSwitchManager;
import app.session.Sessions;
import dialog.SdkFacade;
import server.GameServer;
import server.TestApp;

/** J14 server time and J15 server pushes, sent by the game-server stand-in after login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ServerPushTest {
    @Test
    public void serverTimeMessageSetsTheClockTheGameReads() throws Exception {
        GameServer server = Sessions.logIn();
        long serverTime = 1_500_000_000_000L;
        server.push("clock", new JSONObject().put("", serverTime).toString());

        // The 60 000 ms window allows for the time the looper clock moves on while await is
        // waiting.
        Sessions.await(() -> Math.abs(SdkFacade.getInstance().currentServerTime() - serverTime) < 60_000L);
    }

    @Test
    public void featureInfoPushSwitchesTheFeatureAndTellsTheGame() throws Exception {
        GameServer server = Sessions.logIn();
        GameApi game = GameApi.handToGame();
        // Precondition: the feature starts enabled, so the later assertFalse can only pass if the
        // push changed it.
        assertTrue(FeatureSwitchManager.getInstance().info.enabled);

        // the single-order-detail route is hidden too (""): the first route match, feature info, takes every push
        server.push("", new JSONObject().put("enabled", false).put("appId", "pushed").toString());

        Sessions.await(() -> game.got("setConsent [false]"));
        assertFalse(FeatureSwitchManager.getInstance().info.enabled);
    }
}
