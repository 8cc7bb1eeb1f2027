/*
 * Application subclass whose onCreate runs the base class first and then passes this application
 * to SdkLauncher.start.
 */
package com.unity3d.sdk.core;

import androidx.multidex.MultiDexApplication;

import launcher.SdkLauncher;

public class WebViewApp extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        SdkLauncher.getInstance().start(this);
    }
}
