/*
 * Relays PricedAd callbacks to the RewardedVideoAdapter's video listener, passing the adapter.
 * Each callback first calls copyAdInfo, so the adapter reports the unit id and network of the ad
 * that raised the event.
 */
package ads4;

import ads5.PricedAd;
import ads5.PricedAdListener;

class RewardedEventListener implements PricedAdListener {
    final RewardedVideoAdapter owner;

    RewardedEventListener(RewardedVideoAdapter parent) {
        owner = parent;
    }

    @Override public void onAdShown(PricedAd ad) {
        owner.copyAdInfo(ad);
        if (owner.getVideoListener() != null) {
            owner.getVideoListener().onAdShown(owner);
        }
    }

    @Override public void onAdFailed(PricedAd ad) {
        owner.copyAdInfo(ad);
        if (owner.getVideoListener() != null) {
            owner.getVideoListener().onAdClosed(owner);
        }
    }

    @Override public void onAdLoaded(PricedAd ad) {
        owner.copyAdInfo(ad);
        if (owner.getVideoListener() != null) {
            owner.getVideoListener().onAdClicked(owner);
        }
    }

    @Override public void onAdClosed(PricedAd ad) {
        owner.copyAdInfo(ad);
        if (owner.getVideoListener() != null) {
            owner.getVideoListener().onAdFailed(owner);
        }
        // The impression is counted on close, after the listener call; an exception from the
        // listener would skip it.
        owner.recordImpression();
    }
}
