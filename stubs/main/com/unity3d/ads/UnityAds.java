// Stand-in for the Unity Ads SDK, written from this project's calls: only the version it reports.
package com.unity3d.ads;

public class UnityAds {
    public static String getVersion() {
        return "1.0.0-standin";
    }
}
