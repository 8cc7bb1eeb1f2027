package com.applovin.exoplayer2.d;

/**
 * Stand-in (AppLovin's bundled ExoPlayer, not in any registry): a DRM session that failed to open.
 */
public final class l_2 implements f_2 {
    private final f_2.a_2 error;

    public l_2(f_2.a_2 error) {
        this.error = error;
    }

    @Override
    public int getState() {
        return STATE_ERROR;
    }

    @Override
    public f_2.a_2 getError() {
        return error;
    }
}
