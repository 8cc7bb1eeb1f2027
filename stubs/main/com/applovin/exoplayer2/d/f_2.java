package com.applovin.exoplayer2.d;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Stand-in for the DRM session of AppLovin's bundled ExoPlayer (not in any registry).
 */
public interface f_2 {
    int STATE_ERROR = 1;

    int getState();

    @Nullable
    a_2 getError();

    /** A DRM session failure with its error code. */
    class a_2 extends IOException {
        public final int errorCode;

        public a_2(Throwable cause, int errorCode) {
            super(cause);
            this.errorCode = errorCode;
        }
    }
}
