package com.applovin.exoplayer2;

import androidx.annotation.Nullable;

/**
 * Stand-in for the media format of AppLovin's bundled ExoPlayer (not in any registry): only the DRM init data
 * that the DRM session managers read.
 */
public final class v_2 {
    @Nullable
    public final Object o;

    public v_2(@Nullable Object drmInitData) {
        this.o = drmInitData;
    }
}
