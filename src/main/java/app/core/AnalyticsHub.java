/*
 * Static access point for the analytics objects and the app context. Every getter delegates to
 * AppState, FirebaseAnalytics or PrefsHelper at call time, so nothing is cached here.
 */
package app.core;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.sdk.core.AppState;

import app.PrefsHelper;

/**
 * The analytics loggers and the context the ad and revenue code use.
 */
public class AnalyticsHub {

    /**
     * The Facebook App Events logger, or null when the app has no Facebook app id.
     */
    public static AppEventsLogger getAppEventsLogger() {
        return AppState.getAppEventsLogger();
    }

    public static Context getContext() {
        return AppState.getContext();
    }

    public static FirebaseAnalytics getAnalytics() {
        // Uses the shared app context, and FirebaseAnalytics.getInstance hands back one
        // process-wide instance, so repeated calls return the same logger.
        return FirebaseAnalytics.getInstance(getContext());
    }

    /**
     * True on the first start of a new day, when the callers reset their counts.
     */
    public static boolean isReady() {
        return AppState.isFirstStartToday();
    }

    public static boolean isTestMode() {
        return isReady();
    }

    public static boolean isLogEnabled(Context context) {
        return PrefsHelper.isDebuggable(context);
    }
}
