package com.applovin.exoplayer2.e.a;

import com.applovin.exoplayer2.e.h_2;

/**
 * Stand-in for one extractor of AppLovin's bundled ExoPlayer (not in any registry); {@link #Kj()} is its factory.
 */
public final class a_2 implements h_2 {

    public static h_2[] Kj() {
        return new h_2[]{new a_2()};
    }

    @Override
    public void release() {
    }
}
