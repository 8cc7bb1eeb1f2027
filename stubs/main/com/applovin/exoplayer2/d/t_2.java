package com.applovin.exoplayer2.d;

/**
 * Stand-in (AppLovin's bundled ExoPlayer, not in any registry): DRM is not supported, with the reason.
 */
public final class t_2 extends Exception {
    public final int reason;

    public t_2(int reason) {
        this.reason = reason;
    }
}
