/*
 * Singleton l_2 whose createExtractors delegates to a_2.Kj(). Its a(uri, map) passes itself to
 * C_2.a, which ignores the uri and map and calls back into createExtractors, so both entry points
 * yield the same result.
 */
package com.applovin.exoplayer2.e.a;

import android.net.Uri;

import com.applovin.exoplayer2.e.C_2;
import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.l_2;

import java.util.List;
import java.util.Map;

public final class b_2 implements l_2 {
    public static final b_2 INSTANCE = new b_2();

    private b_2() {
    }

    @Override
    public final h_2[] createExtractors() {
        return a_2.Kj();
    }

    @Override
    public h_2[] a(Uri uri, Map<String, List<String>> map) {
        return C_2.a(this, uri, map);
    }
}
