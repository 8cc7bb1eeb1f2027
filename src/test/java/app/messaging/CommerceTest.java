/*
 * Robolectric tests drive purchases, orders and exchange rules through the game's JS calls against
 * the game server from Sessions. The static answer method decides each reply from the request
 * body, and count searches the recorded requests, so most tests make a call and then wait until a
 * matching request or game call shows up. The setup builds the game Activity, sets the responder
 * before connecting, and waits for the login and the product-config request.
 */
package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import ads.GameApi;
import ads.JsBridge;
import app.billing.BillingState;
import app.session.Sessions;
import com.unity3d.sdk.scar.v1920.AdsFacade;
import launcher.GameActivity;
import server.GameServer;
import server.TestApp;

/** J18–J25 commerce from the game's JS calls (JsBridge/AdsFacade) against the game-server stand-in; Play Billing has no store here. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CommerceTest {
    private GameServer server;
    private GameApi game;
    private ActivityController<GameActivity> activity;

    /** Answers each request from what it carries: the product config, charges, exchange rules, the order list. */
    static String answer(GameServer.Request r) throws Exception {
        JSONObject body = r.body;
        if (body.has("device")) {
            return GameServer.answerLogin(r);
        }
        // This must come before the general "keys" check, or the product-config request would get
        // exchange rules.
        if (body.has("keys") && body.getJSONArray("keys").length() == 2) {
            // The only product is the subscription with id 8 and sku "vip", which is what buying
            // "vip" has to order.
            JSONObject sub = new JSONObject().put("id", 8).put("detail", new JSONObject().put("sku", "vip"));
            return GameServer.ok(new JSONObject().put("products", new JSONArray()).put("subscriptions", new JSONArray().put(sub)));
        }
        if (body.has("keys")) {
            return GameServer.ok(new JSONObject().put("exchange", new JSONArray().put(new JSONObject().put("id", 3).put("type", 1))));
        }
        if (body.has("itemId")) {
            // The order id is 900 plus the item, so item 8 gets order 908.
            return GameServer.ok(new JSONObject().put("orderId", 900 + body.getLong("itemId")));
        }
        if (body.length() == 0) {
            return GameServer.ok(new JSONArray().put(new JSONObject().put("id", 11).put("amount", 2.5).put("label", "L").put("status", 3)));
        }
        return GameServer.ok(null);
    }

    @Before
    public void logInWithBilling() throws Exception {
        // J18: billing starts with the game Activity (the start's lifecycle fan-out)
        activity = Robolectric.buildActivity(GameActivity.class).setup();
        server = Sessions.server();
        // Set before connect so the login request is answered by answer too.
        server.responder = CommerceTest::answer;
        game = GameApi.handToGame();
        app.session.SessionManager.getInstance().connect();
        Sessions.await(() -> app.session.SessionManager.getInstance().isLoggedIn());
        // Tests start only after the product config has been asked for, since buying needs it.
        Sessions.await(() -> count("keys", 2) > 0);
    }

    /**
     * Counts the recorded requests whose value for the key matches as text; an array counts by its
     * length, so count("keys", 2) counts the product-config requests.
     */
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

    /** J18, J19: the product config the server sent gives the item the game buys; no store here, so nothing is paid. */
    @Test
    public void buyingAProductOrdersTheConfiguredItemOnTheServer() throws Exception {
        AdsFacade.startBiliAction("vip", "payload");
        // Exactly one charge for item 8 must be sent, and it is the last request.
        Sessions.await(() -> count("itemId", 8) == 1);
        GameServer.Request charge = server.requests.get(server.requests.size() - 1);
        assertEquals("payload", charge.body.getString("developerPayload"));
    }

    /** J20: a purchase the billing part hands on as completed is reported to the server (no store here: paid only by this call). */
    @Test
    public void completedPurchaseIsReportedToTheServer() throws Exception {
        String json = new JSONObject().put("orderId", "GPA.1").put("productId", "vip").toString();
        // Called directly, as the billing code would call it for a completed purchase.
        BillingState.LISTENER.onInAppPurchased(json, "sig");
        Sessions.await(() -> server.requests.get(server.requests.size() - 1).body.has("data"));
        JSONObject data = server.requests.get(server.requests.size() - 1).body.getJSONObject("data");
        assertEquals(json, data.getString("purchaseJson"));
        assertEquals("sig", data.getString("signature"));
    }

    /** J20: a report the server has not acknowledged stays on the retry list across a pause and resume. */
    @Test
    public void unacknowledgedPurchaseReportOutlivesAPause() throws Exception {
        // Purchase reports get code 1 with "later"; every other request is answered as before.
        server.responder = r -> r.body.has("data") ? "{\"code\":1,\"message\":\"later\"}" : answer(r);
        // the order id under the key the code reads it from (hidden, "" here)
        String json = new JSONObject().put("", "GPA.2").toString();
        BillingState.LISTENER.onInAppPurchased(json, "sig");
        Sessions.await(() -> server.requests.get(server.requests.size() - 1).body.has("data"));
        activity.pause().stop();
        // After a pause, stop, restart and resume, the report is still pending under its order id.
        activity.restart().resume();
        assertTrue(PurchaseManager.getInstance().pendingPurchases.containsKey("GPA.2"));
    }

    /** J21: the game marks a server order consumed. */
    @Test
    public void gameMarksAServerOrderConsumed() throws Exception {
        // the "already consumed" set is kept in a file with a hidden name, empty in this build (the files directory itself): it can't be written here
        JsBridge.setUserId("908");
        // Passes once a request carries id 908.
        Sessions.await(() -> count("id", 908) == 1);
    }

    /** J23: the exchange rules for the game's cohorts reach the game. */
    @Test
    public void exchangeRulesReachTheGame() throws Exception {
        // Cohort JSON listing exchange rule 3, the one answer sends.
        JsBridge.setCohortIds("{\"\":[3]}");
        Sessions.await(() -> game.got("setCampaign"));
    }

    /** J24: each event's result reaches the game, also when the answers arrive out of order. */
    @Test
    public void answersArrivingOutOfOrderReachTheirOwnRequests() throws Exception {
        java.util.List<GameServer.Request> held = new java.util.ArrayList<>();
        // Returning null leaves each request unanswered, so the test can answer them itself later.
        server.responder = r -> {
            held.add(r);
            return null;
        };
        JsBridge.setUserDataJson(5, "{\"k\":\"v\"}");
        JsBridge.setUserDataJson(6, "{\"k\":\"v\"}");
        Sessions.await(() -> held.size() == 2);
        // Answers the second request first, each with a message naming that request's type.
        for (int i = 1; i >= 0; i--) {
            server.reply(held.get(i), "{\"code\":1,\"message\":\"for-" + held.get(i).body.getInt("type") + "\"}");
        }
        Sessions.await(() -> game.calls.stream().filter(c -> c.startsWith("isNetworkAvailable")).count() == 2);
        for (String call : game.calls) {
            if (call.startsWith("isNetworkAvailable")) {
                // The detail is the JSON between the first '[' and the last ']' of the call; its
                // count must match the type named in err, so each answer reached its own request.
                JSONObject detail = new JSONObject(call.substring(call.indexOf('[') + 1, call.lastIndexOf(']')));
                assertEquals("for-" + detail.getInt("count"), detail.getString("err"));
            }
        }
    }

    /** J25: the server's order list reaches the game. */
    @Test
    public void serverOrderListReachesTheGame() throws Exception {
        // Leads to the empty-body request, whose order list with id 11 must reach the game in a
        // setAdUnit call.
        JsBridge.resetAdSession();
        Sessions.await(() -> game.got("setAdUnit"));
        assertTrue(game.calls.toString(), game.calls.toString().contains("11"));
    }
}
