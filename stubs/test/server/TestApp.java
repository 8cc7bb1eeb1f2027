package server;

import com.unity3d.sdk.core.SdkStrings;
import com.unity3d.sdk.core.WebViewApp;

/**
 * Test scope: the manifest's Application with the game server's hosts (the settings' host list, whose
 * hidden values are empty in this build) pointed at the loopback game-server stand-in before the app
 * starts, since the start connects at once.
 */
public class TestApp extends WebViewApp {
    @Override
    public void onCreate() {
        String url = GameServer.shared().url();
        for (int i = 0; i < SdkStrings.stringList.length; i++) {
            SdkStrings.stringList[i] = url;
        }
        super.onCreate();
    }
}
