// Stand-in for the AppLovin MAX SDK, written from this project's calls.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {
    public static final String VERSION = "1.0.0-standin";

    private static final AppLovinSdk instance = new AppLovinSdk();

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private boolean initialized;
    private String mediationProvider;
    private String userIdentifier;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    /**
     * Initialisation always succeeds without contacting any server, and the context is ignored.
     */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            instance.initialized = true;
            if (listener != null) {
                listener.onSdkInitialized(new AppLovinSdkConfiguration(instance.mediationProvider, instance.userIdentifier));
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    /**
     * This only writes the state to the log. The real SDK opens its mediation debugger screen.
     */
    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "mediation debugger: initialized=" + initialized + " provider=" + mediationProvider
                + " user=" + userIdentifier + " verbose=" + settings.isVerboseLoggingEnabled());
    }
}
