/*
 * Holds process-wide state in static fields: the application, the current activity, a main-thread
 * handler, the launch time, an optional app-events logger and two flags set by init. init must run
 * first, because isNewDay and checkFirstLaunch read preferences through getContext(), which is
 * null until CONTEXT is set. Both flags compare this run with values saved through DeviceUtils.
 */
package com.unity3d.sdk.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.text.TextUtils;
import android.util.Log;

import app.device.DeviceUtils;
import app.ads2.AppPrefs;
import com.facebook.appevents.AppEventsLogger;
import decoder.StringDecoder;

public class AppState {
    @SuppressLint("StaticFieldLeak")
    private static Activity currentActivity;
    private static Application CONTEXT;
    /**
     * Bound to the main looper, so anything posted through getHandler() runs on the UI thread
     * whichever thread posts it.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Set at class load and reset by init, so once init has run the elapsed time counts from init.
     */
    private static long launchTime = System.currentTimeMillis();
    private static AppEventsLogger appEventsLogger = null;
    public static boolean debugMode;
    private static boolean firstStartToday = false;
    private static Boolean firstLaunch = null;

    private static void initAppEvents(Context context) {
        String appId = AppPrefs.getMetaDataString(context, StringDecoder.decode(new byte[]{}, ""));
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + appId);
        // A logger is created only when the meta-data value is non-empty and also differs from the
        // decoded comparison string; otherwise getAppEventsLogger keeps returning null.
        if (!TextUtils.isEmpty(appId) && !TextUtils.equals(appId, StringDecoder.decode(new byte[]{}, ""))) {
            setAppEventsLogger(AppEventsLogger.newLogger(context));
        }
    }

    private static void setAppEventsLogger(AppEventsLogger logger) {
        appEventsLogger = logger;
    }

    public static void init(Application context) {
        // Assigned before the two checks below because both read preferences through getContext().
        CONTEXT = context;
        firstStartToday = isNewDay();
        checkFirstLaunch();
        launchTime = System.currentTimeMillis();
        initAppEvents(context);
    }

    public static long getLaunchTime() {
        return launchTime;
    }

    public static long getElapsedSinceLaunch() {
        return System.currentTimeMillis() - getLaunchTime();
    }

    public static void setContext(final Application context) {
        CONTEXT = context;
    }

    public static boolean checkFirstLaunch() {
        if (AppState.firstLaunch == null) {
            // A missing flag defaults to true and is saved as false at once, so the next process
            // reads false while this one keeps returning the cached true.
            AppState.firstLaunch = DeviceUtils.getBoolean(getContext(), StringDecoder.decode(new byte[]{}, ""), true);
            if (AppState.firstLaunch) {
                DeviceUtils.putBoolean(getContext(), StringDecoder.decode(new byte[]{}, ""), false);
            }
        }
        return AppState.firstLaunch;
    }

    public static Application getContext() {
        return AppState.CONTEXT;
    }

    public static Handler getHandler() {
        return AppState.HANDLER;
    }

    // Returns true and stores the current time when the day number (millis / 86400000) differs from the saved one.
    private static boolean isNewDay() {
        final long lastSaveTime = DeviceUtils.getLong(getContext(), StringDecoder.decode(new byte[]{}, ""), 0L);
        final long curTime = System.currentTimeMillis();
        // The int casts give whole days since the epoch in UTC. With the default of 0 the saved
        // day is 0, so the first run returns true and stores the time, while two times on the same
        // UTC day compare equal.
        if ((int) (curTime / DateUtils.DAY_IN_MILLIS) != (int) (lastSaveTime / DateUtils.DAY_IN_MILLIS)) {
            DeviceUtils.putLong(getContext(), StringDecoder.decode(new byte[]{}, ""), curTime);
            return true;
        }
        return false;
    }

    public static Activity getCurrentActivity() {
        return AppState.currentActivity;
    }

    public static AppEventsLogger getAppEventsLogger() {
        return AppState.appEventsLogger;
    }

    public static boolean isFirstStartToday() {
        return AppState.firstStartToday;
    }

    public static void setCurrentActivity(Activity activity) {
        AppState.currentActivity = activity;
    }
}
