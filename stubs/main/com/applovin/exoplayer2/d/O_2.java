package com.applovin.exoplayer2.d;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.v_2;

/**
 * Stand-in for the default methods of {@link h_2} (AppLovin's bundled ExoPlayer, not in any registry): no session to
 * pre-acquire, nothing to prepare or release.
 */
public final class O_2 {
    private O_2() {
    }

    public static h_2.a_2 a(h_2 manager, Looper playbackLooper, @Nullable g_2.a_2 eventDispatcher, v_2 format) {
        return h_2.a_2.b;
    }

    public static void a(h_2 manager) {
    }

    public static void b(h_2 manager) {
    }
}
