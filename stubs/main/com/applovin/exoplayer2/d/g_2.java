package com.applovin.exoplayer2.d;

/**
 * Stand-in for the DRM session event listener of AppLovin's bundled ExoPlayer (not in any registry). The
 * session managers here only pass its dispatcher {@link a_2} along.
 */
public interface g_2 {

    final class a_2 {
    }
}
