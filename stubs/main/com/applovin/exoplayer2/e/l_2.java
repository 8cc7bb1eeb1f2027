package com.applovin.exoplayer2.e;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the extractor factory of AppLovin's bundled ExoPlayer (not in any registry).
 */
public interface l_2 {
    h_2[] createExtractors();

    h_2[] a(Uri uri, Map<String, List<String>> responseHeaders);
}
