/*
 * Robolectric tests check the typed lookups the game makes through JsBridge and SdkFacade against
 * a login config. The setup fills a config with numbers, numeric text, a bad number and booleans,
 * sends the reply through the Gson mapper and back, and passes it to RemoteConfigManager, so
 * lookups see values in the form the mapper produced rather than the objects put here.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.JsBridge;
import api.ApiResponse;
import app.ads.MediationConfig;
import com.unity3d.sdk.core.SdkInitializer;
import dialog.SdkFacade;

/** J16: the login reply's config answers the game's typed lookups (JsBridge → SdkFacade → RemoteConfigManager). */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Before
    public void loginConfig() {
        // ClientInfo and MediationResponse are inner classes, so both are built from this outer
        // instance.
        MediationConfig outer = new MediationConfig();
        MediationConfig.MediationResponse config = outer.new MediationResponse();
        config.version = "7";
        config.client = outer.new ClientInfo();
        config.client.scale = 1.5f;
        config.params = new HashMap<>();
        config.params.put("str", "hello");
        config.params.put("flt", "2.5");
        config.params.put("bad", "x2");
        config.params.put("one", 1);
        config.params.put("oneText", "1");
        config.params.put("zero", 0);
        config.params.put("yes", true);
        config.params.put("no", "false");
        ApiResponse reply = new ApiResponse();
        reply.data = new ApiResponse.Data();
        reply.data.config = config;
        // through the JSON mapper, as the login reply arrives
        String json = SdkInitializer.getGson().toJson(reply);
        RemoteConfigManager.getInstance().onConfigResponse(SdkInitializer.getGson().fromJson(json, ApiResponse.class));
    }

    @Test
    public void gameReadsTypedValues() {
        assertEquals("hello", JsBridge.getStringValue("str", "def"));
        assertEquals("def", JsBridge.getStringValue("missing", "def"));
        assertEquals(2.5f, JsBridge.getFloatParam("flt", 0f), 0.0001f);
        // A true flag reads as ready; a missing key reads as not ready.
        assertTrue(JsBridge.isAdReadyFor("yes"));
        assertEquals(1.5f, SdkFacade.getInstance().getClientScore(), 0.0001f);
        // The config sets no value for this, and 100 is what it returns.
        assertEquals(100f, SdkFacade.getInstance().getMaxPercent(), 0.0001f);
    }

    @Test
    public void badNumberFallsBackToDefault() {
        // "x2" cannot be read as a number, so the default is returned; a missing key returns its
        // default too.
        assertEquals(3f, JsBridge.getFloatParam("bad", 3f), 0.0001f);
        assertEquals(4f, JsBridge.getFloatParam("missing", 4f), 0.0001f);
    }

    @Test
    public void flagsTakeNumericOneAndKeepFalse() {
        // Both 1 and "1" read as true.
        assertTrue(JsBridge.getBoolValue("one", false));
        assertTrue(JsBridge.getBoolValue("oneText", false));
        // Both 0 and "false" read as false, even when the default is true; only a missing key
        // returns the default.
        assertFalse(JsBridge.getBoolValue("zero", true));
        assertFalse(JsBridge.getBoolValue("no", true));
        assertTrue(JsBridge.getBoolValue("missing", true));
        assertFalse(JsBridge.isAdReadyFor("missing"));
    }
}
