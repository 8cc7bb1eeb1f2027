/*
 * Relays interstitial callbacks from an ads5 interstitial to the AdSlotInterstitialAdapter that
 * built this forwarder, passing the adapter in place of the source ad. Each callback first copies
 * the source ad's network onto the adapter, so the adapter's listener reads the network that
 * served the event.
 */
package ads4;

import ads5.InterstitialAd2;
import ads5.InterstitialAdListener;

class AdEventForwarder implements InterstitialAdListener {
    final AdSlotInterstitialAdapter owner;

    AdEventForwarder(AdSlotInterstitialAdapter parent) {
        owner = parent;
    }
    @Override
    public void onAdLoaded(InterstitialAd2 ad) {
        owner.setNetwork(ad.getNetwork());
        // The impression is counted before the listener check, so it is recorded even when no
        // listener is set.
        owner.recordImpression();
        if (owner.getInterstitialAdListener() != null) {
            owner.getInterstitialAdListener().onAdLoaded(owner);
        }
    }

    @Override
    public void onAdOpened(InterstitialAd2 ad) {
        owner.setNetwork(ad.getNetwork());
        if (owner.getInterstitialAdListener() != null) {
            owner.getInterstitialAdListener().onAdOpened(owner);
        }
    }

    @Override
    public void onAdClosed(InterstitialAd2 ad) {
        owner.setNetwork(ad.getNetwork());
        if (owner.getInterstitialAdListener() != null) {
            owner.getInterstitialAdListener().onAdClosed(owner);
        }
    }
}
