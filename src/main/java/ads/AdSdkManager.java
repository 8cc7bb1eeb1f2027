/*
 * Eagerly created singleton that exposes an initialized flag and hands out the current Activity.
 * It stores no Activity of its own.
 */
package ads;

import android.app.Activity;

import com.unity3d.sdk.core.AppState;

/**
 * Holds whether the game has called JsBridge.init (the source name the game's start-up handshake
 * sets is read by nothing), and hands out the current Activity.
 */
public class AdSdkManager {
    private static final AdSdkManager INSTANCE = new AdSdkManager();

    // Set by JsBridge.init; AdManager.replayPending, FeatureSwitchManager and UpdateDialogManager read it
    public boolean initialized = false;

    private AdSdkManager() {
    }

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    public void setSourceName(String sourceName) {
    }

    public Activity getActivity() {
        // Looked up on every call, so callers always get what AppState reports at that moment,
        // never a kept reference.
        return AppState.getCurrentActivity();
    }
}
