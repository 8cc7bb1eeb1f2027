// Stand-in for the Adjust SDK (4.x API), written from this project's calls.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
