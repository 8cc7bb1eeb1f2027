/*
 * Singleton l_2 whose createExtractors returns C_2.Yj(), a new empty h_2 array. Its a(uri, map)
 * ignores both arguments and falls back to createExtractors through C_2.
 */
package com.applovin.exoplayer2.e;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public final class A_2 implements l_2 {
    public static final A_2 INSTANCE = new A_2();

    private A_2() {
    }

    @Override
    public final h_2[] createExtractors() {
        return C_2.Yj();
    }

    @Override
    public h_2[] a(Uri uri, Map<String, List<String>> map) {
        return C_2.a(this, uri, map);
    }
}
