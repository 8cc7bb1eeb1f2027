package server;

import com.unity3d.sdk.core.SdkStrings;
import com.unity3d.sdk.core.WebViewApp;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Test scope: the manifest's Application as the host starts it here, for the runner and the tests alike:
 * the game server's hosts (the settings' host list, whose hidden values are empty in this build) pointed
 * at the loopback game-server stand-in, and the system services looked up under hidden names answered
 * by HiddenNameServices, before the app starts, since the start connects at once. As Android does (and
 * Robolectric does not), the manifest's content providers start before the Application: androidx.startup's
 * InitializationProvider, which starts the process lifecycle.
 */
public class TestApp extends WebViewApp {
    @Override
    public void onCreate() {
        String url = GameServer.shared().url();
        for (int i = 0; i < SdkStrings.serverUrls.length; i++) {
            SdkStrings.serverUrls[i] = url;
        }
        ShadowContextImpl context = Shadow.extract(getBaseContext());
        context.setSystemService("", new HiddenNameServices(this));
        getContentResolver().acquireContentProviderClient("com.android.game.androidx-startup").close();
        super.onCreate();
    }
}
