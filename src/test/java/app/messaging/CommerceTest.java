package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ads.GameApi;
import app.session.Sessions;
import dialog.SdkFacade;
import launcher.GameActivity;
import server.GameServer;
import server.TestApp;

/** J18–J25 commerce through SdkFacade/PurchaseManager against the game-server stand-in; Play Billing has no store here. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CommerceTest {
    private GameServer server;
    private GameApi game;

    /** Answers each request from what it carries: the product config, charges, exchange rules, event reports, the order list. */
    static String answer(GameServer.Request r) throws Exception {
        JSONObject body = r.body;
        if (body.has("device")) {
            return GameServer.answerLogin(r);
        }
        if (body.has("keys") && body.getJSONArray("keys").length() == 2) {
            JSONObject sub = new JSONObject().put("id", 8).put("detail", new JSONObject().put("sku", "vip"));
            return GameServer.ok(new JSONObject().put("products", new JSONArray()).put("subscriptions", new JSONArray().put(sub)));
        }
        if (body.has("keys")) {
            return GameServer.ok(new JSONObject().put("exchange", new JSONArray().put(new JSONObject().put("id", 3).put("type", 1))));
        }
        if (body.has("itemId")) {
            return GameServer.ok(new JSONObject().put("orderId", 900 + body.getLong("itemId")));
        }
        if (body.has("type")) {
            return "{\"code\":" + body.getJSONObject("params").length() + ",\"message\":\"seen\"}";
        }
        if (body.length() == 0) {
            return GameServer.ok(new JSONArray().put(new JSONObject().put("id", 11).put("amount", 2.5).put("label", "L").put("status", 3)));
        }
        return GameServer.ok(null);
    }

    @Before
    public void logInWithBilling() throws Exception {
        // J18: billing starts with the game Activity (the start's lifecycle fan-out)
        Robolectric.buildActivity(GameActivity.class).setup();
        server = Sessions.server();
        server.responder = CommerceTest::answer;
        game = GameApi.handToGame();
        app.session.SessionManager.getInstance().connect();
        Sessions.await(() -> app.session.SessionManager.getInstance().isLoggedIn());
        Sessions.await(() -> count("keys", 2) > 0);
    }

    private int count(String key, Object value) {
        int n = 0;
        for (GameServer.Request r : server.requests) {
            Object v = r.body.opt(key);
            if (v instanceof JSONArray) {
                v = ((JSONArray) v).length();
            }
            if (v != null && String.valueOf(v).equals(String.valueOf(value))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void buyingAProductOrdersItOnTheServerButNothingIsPaid() throws Exception {
        SdkFacade.getInstance().setUserProperty("vip", "payload");
        Sessions.await(() -> count("itemId", 8) == 1);
        GameServer.Request charge = server.requests.get(server.requests.size() - 1);
        assertEquals("payload", charge.body.getString("developerPayload"));
        assertFalse(SdkFacade.getInstance().isPushEnabled());
        assertFalse(game.got("setOffers"));
    }

    @Test
    public void unknownProductIsNotOrdered() throws Exception {
        int before = server.requests.size();
        SdkFacade.getInstance().setUserProperty("nothing", "payload");
        assertEquals(before, server.requests.size());
    }

    @Test
    public void gameMarksAServerOrderConsumed() throws Exception {
        // the "already consumed" set is kept in a file with a hidden name, empty in this build (the files directory itself): it can't be written here
        SdkFacade.getInstance().setUserId("908");
        Sessions.await(() -> count("id", 908) == 1);
    }

    @Test
    public void orderIdThatIsNoNumberIsNotConsumed() throws Exception {
        int before = server.requests.size();
        SdkFacade.getInstance().setUserId("GPA.908");
        assertEquals(before, server.requests.size());
    }

    @Test
    public void completedPurchaseIsReportedToTheServer() throws Exception {
        String json = new JSONObject().put("orderId", "GPA.1").put("productId", "vip").toString();
        PurchaseManager.getInstance().onSkuError(json, "sig");
        Sessions.await(() -> server.requests.get(server.requests.size() - 1).body.has("data"));
        JSONObject data = server.requests.get(server.requests.size() - 1).body.getJSONObject("data");
        assertEquals(json, data.getString("purchaseJson"));
        assertEquals("sig", data.getString("signature"));
    }

    @Test
    public void exchangeRulesReachTheGame() throws Exception {
        SdkFacade.getInstance().setFilters(Collections.singletonList(3));
        Sessions.await(() -> game.got("setCampaign"));
    }

    @Test
    public void gameEventResultReachesTheGame() throws Exception {
        SdkFacade.getInstance().sendEvent(5, Collections.singletonMap("k", "v"));
        Sessions.await(() -> game.got("isNetworkAvailable"));
        String call = game.calls.get(game.calls.size() - 1);
        assertTrue(call, call.contains("seen"));
    }

    @Test
    public void answersArrivingOutOfOrderReachTheirOwnRequests() throws Exception {
        java.util.List<GameServer.Request> held = new java.util.ArrayList<>();
        server.responder = r -> {
            held.add(r);
            return null;
        };
        SdkFacade.getInstance().sendEvent(5, Collections.singletonMap("k", "v"));
        SdkFacade.getInstance().sendEvent(6, Collections.singletonMap("k", "v"));
        Sessions.await(() -> held.size() == 2);
        for (int i = 1; i >= 0; i--) {
            server.reply(held.get(i), "{\"code\":1,\"message\":\"for-" + held.get(i).body.getInt("type") + "\"}");
        }
        Sessions.await(() -> game.calls.stream().filter(c -> c.startsWith("isNetworkAvailable")).count() == 2);
        for (String call : game.calls) {
            if (call.startsWith("isNetworkAvailable")) {
                JSONObject detail = new JSONObject(call.substring(call.indexOf('[') + 1, call.lastIndexOf(']')));
                assertEquals("for-" + detail.getInt("count"), detail.getString("err"));
            }
        }
    }

    @Test
    public void serverOrderListReachesTheGame() throws Exception {
        SdkFacade.getInstance().clearData();
        Sessions.await(() -> game.got("setAdUnit"));
        assertTrue(game.calls.toString(), game.calls.toString().contains("11"));
    }
}
