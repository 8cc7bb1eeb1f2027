package com.applovin.exoplayer2.e;

/**
 * Stand-in for the media extractor of AppLovin's bundled ExoPlayer (not in any registry).
 */
public interface h_2 {
    void release();
}
