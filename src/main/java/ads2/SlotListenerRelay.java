/*
 * Relays interstitial slot events to AdSlotManager's external listener when one is set, re-reading
 * the listener on each event.
 */
package ads2;

import ads5.InterstitialAd2;
import ads5.InterstitialAdListener;

class SlotListenerRelay implements InterstitialAdListener {
    final AdSlotManager owner;
    SlotListenerRelay(AdSlotManager owner) {
        this.owner = owner;
    }
    @Override
    public void onAdLoaded(InterstitialAd2 ad) {
        if(owner.getListener() != null) {
            this.owner.getListener().onAdLoaded(ad);
        }
    }
    @Override
    public void onAdOpened(InterstitialAd2 ad) {
        if(owner.getListener() != null) {
            this.owner.getListener().onAdOpened(ad);
        }
    }
    @Override
    public void onAdClosed(InterstitialAd2 ad) {
        if(owner.getListener() != null) {
            this.owner.getListener().onAdClosed(ad);
        }
        // Runs even without a listener, so a close still resets loop counts after showAd has
        // finished a pass.
        owner.resetLoops();
    }
}
