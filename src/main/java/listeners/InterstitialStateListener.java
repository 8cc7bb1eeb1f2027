/*
 * Adds a single state callback to the interstitial listener of ads5.
 */
package listeners;

import ads5.InterstitialAdListener;

// Interstitial events of AdManager; onStateChanged(true) marks an interstitial shown in place of a rewarded video
public interface InterstitialStateListener extends InterstitialAdListener {
    void onStateChanged(boolean preload);
}
