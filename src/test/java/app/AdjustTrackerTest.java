/*
 * Robolectric tests check that the app start configured Adjust and that event tokens from the
 * login config decide which events are sent. loginWithToken builds a config reply mapping one
 * event name to its token and passes it to RemoteConfigManager as a login would. The tracked-event
 * list is cleared before each test, so the last entry always belongs to the running test. The last
 * test checks that a purchase reported before its token is known is sent once a later config
 * brings the token.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.JsBridge;
import analytics3.EventReporter;
import api.ApiResponse;
import app.ads.MediationConfig;
import app.core.RemoteConfigManager;

/** J10: Adjust is started by the app start; the login config's event tokens drive keyed and purchase events. */
@RunWith(RobolectricTestRunner.class)
public class AdjustTrackerTest {

    @Before
    public void clear() {
        // Without this, lastEvent could return an event from an earlier test.
        Adjust.trackedEvents.clear();
    }

    private static void loginWithToken(String event, String token) {
        // MediationResponse is an inner class, so it needs an enclosing MediationConfig instance.
        MediationConfig.MediationResponse config = new MediationConfig().new MediationResponse();
        config.version = "1";
        Map<String, Map<String, String>> overrides = new HashMap<>();
        // the inner key is a hidden name (empty here)
        overrides.put(event, Collections.singletonMap("", token));
        config.overrides = overrides;
        ApiResponse reply = new ApiResponse();
        reply.data = new ApiResponse.Data();
        reply.data.config = config;
        RemoteConfigManager.getInstance().onConfigResponse(reply);
    }

    private static AdjustEvent lastEvent() {
        // Expects at least one tracked event; the tests call it only after a track call returned
        // true.
        return Adjust.trackedEvents.get(Adjust.trackedEvents.size() - 1);
    }

    @Test
    public void startConfiguresAdjustAndAttributionReachesTheGame() {
        // Nothing in this test sets up Adjust, so the config must come from the app start.
        assertNotNull(Adjust.getConfig());
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Some Network";
        attribution.fbInstallReferrer = "ref";
        Adjust.updateAttribution(attribution);
        // The attribution reaches JsBridge only after the main looper runs what Adjust posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(JsBridge.getAttribution().contains("ref"));
    }

    @Test
    public void loginTokensDriveKeyedEvents() {
        loginWithToken("level_up", "tok1");
        // An event with no token is refused with false; only "level_up" has one.
        assertFalse(AdjustTracker.trackKeyedEvent("level_down", 2.0, "USD"));
        assertTrue(AdjustTracker.trackKeyedEvent("level_up", 2.0, "USD"));
        assertEquals("tok1", lastEvent().eventToken);
        assertEquals(2.0, lastEvent().revenue, 0.0001);
        assertEquals("USD", lastEvent().currency);
        assertTrue(AdjustTracker.trackNamedEvent("level_up"));
        // The named event uses the same token but carries no revenue.
        assertNull(lastEvent().revenue);
    }

    @Test
    public void purchaseBeforeTheTokensIsSentOnceTheyArrive() {
        loginWithToken("other", "tok0");
        new EventReporter().track("purchase_x", 4.99, "GPA.1");
        // With no token for "purchase_x" yet, nothing is sent.
        assertTrue(Adjust.trackedEvents.isEmpty());
        loginWithToken("purchase_x", "tok2");
        AdjustEvent sent = null;
        // The loop keeps the last event with the new token, which must carry the order id given at
        // purchase time.
        for (AdjustEvent e : Adjust.trackedEvents) {
            if ("tok2".equals(e.eventToken)) sent = e;
        }
        assertNotNull(sent);
        assertEquals("GPA.1", sent.orderId);
    }
}
