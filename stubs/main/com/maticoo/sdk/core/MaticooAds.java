// Stand-in for the Maticoo Ads SDK, written from this project's calls: it keeps the activity it was last resumed with.
package com.maticoo.sdk.core;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MaticooAds {
    private static WeakReference<Activity> resumed = new WeakReference<>(null);

    public static void onResume(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    public static void onPause(Activity activity) {
        if (resumed.get() == activity) {
            resumed = new WeakReference<>(null);
        }
    }

    public static Activity getResumedActivity() {
        return resumed.get();
    }
}
