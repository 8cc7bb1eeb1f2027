/*
 * Forwards four of the seven activity lifecycle callbacks (started, resumed, paused and destroyed)
 * to the matching static AdSdkManager hooks. The created, stopped and save-state callbacks do
 * nothing.
 */
package com.unity3d.sdk.services;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads2.AdSdkManager;

public class ActivityLifecycleForwarder implements Application.ActivityLifecycleCallbacks {
    /**
     * Left empty, so AdSdkManager first hears of an activity at onActivityStarted, not at
     * creation.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        AdSdkManager.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        AdSdkManager.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        AdSdkManager.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        AdSdkManager.onActivityDestroyed(activity);
    }
}
