/*
 * Provides an empty action: Jj delegates to a, whose body does nothing.
 */
package com.applovin.exoplayer2.d;

public final class P_2 {
    public static void Jj() {
        a();
    }

    public static void a() {
    }
}
