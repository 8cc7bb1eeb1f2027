/*
 * Static helpers for l_2 factories: Yj and a() return a new zero-length h_2 array, and a(factory,
 * uri, map) ignores the uri and map and returns factory.createExtractors().
 */
package com.applovin.exoplayer2.e;

import android.net.Uri;

import java.util.Map;

public final class C_2 {
    public static h_2[] Yj() {
        return a();
    }

    public static h_2[] a() {
        return new h_2[0];
    }

    public static h_2[] a(l_2 factory, Uri uri, Map map) {
        return factory.createExtractors();
    }
}
