// Stand-in for Firebase Analytics, written from this project's calls.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/** Keeps every logged event (name, parameters) in {@link #events}. */
public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final List<Pair<String, Bundle>> events = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            events.add(new Pair<>(name, params == null ? null : new Bundle(params)));
        }
    }
}
