// Stand-in for the Adjust SDK (4.x API), written from this project's calls.
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Keeps its config, the attribution it is given and what is tracked; the adid is made at onCreate. */
public class Adjust {
    public static final List<AdjustEvent> trackedEvents = new ArrayList<>();
    public static final List<AdjustAdRevenue> trackedAdRevenues = new ArrayList<>();

    private static AdjustConfig config;
    private static AdjustAttribution attribution;
    private static String adid;
    private static boolean resumed;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        if (adid == null) {
            // The adid is made locally from a random UUID on the first onCreate, whereas the
            // Adjust SDK receives it from its backend and returns null until then.
            adid = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static AdjustConfig getConfig() {
        return config;
    }

    /** The stand-in's way in for an attribution (the real SDK gets it from its server): kept, then told to the config's listener. */
    public static void updateAttribution(final AdjustAttribution newAttribution) {
        attribution = newAttribution;
        final AdjustConfig current = config;
        if (current != null && current.onAttributionChangedListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> current.onAttributionChangedListener.onAttributionChanged(newAttribution));
        }
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    public static String getAdid() {
        return adid;
    }

    public static String getSdkVersion() {
        // A fixed string, not the SDK's real version.
        return "android1.0.0-standin";
    }

    public static void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        trackedAdRevenues.add(adRevenue);
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static boolean isResumed() {
        return resumed;
    }
}
