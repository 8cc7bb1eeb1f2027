/*
 * On each ON_START event, and only when PlatformFlags.isMaxPlatform() is true, notifies
 * AdSdkManager and then asks the AdManager2 singleton to show its next native ad.
 */
package com.unity3d.sdk.services;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.ads2.AdSdkManager;
import ad.mediation.AdManager2;
import com.unity3d.sdk.core.PlatformFlags;

public class AppLifecycleObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            // When the flag is false, both calls are skipped; otherwise AdSdkManager.onStart
            // always runs before showNextNative.
            if(PlatformFlags.isMaxPlatform()) {
                AdSdkManager.onStart();
                AdManager2.getInstance().showNextNative();
            }
        }
    }
