/*
 * Forwards PricedAd callbacks to the BiddingAdapter that registered it, passing the adapter in
 * place of the source ad. Each callback first copies the source ad's network onto the adapter. In
 * this forwarder the impression is counted on close.
 */
package ads4;

import ads5.PricedAd;
import ads5.PricedAdListener;

class BannerEventForwarder implements PricedAdListener {
    final BiddingAdapter owner;

    BannerEventForwarder(BiddingAdapter parent) {
        owner = parent;
    }

    @Override
    public void onAdLoaded(PricedAd ad) {
        owner.setNetwork(ad.getNetwork());
        if (owner.getListener() != null) {
            owner.getListener().onAdLoaded(owner);
        }
    }

    @Override
    public void onAdFailed(PricedAd ad) {
        owner.setNetwork(ad.getNetwork());
        if (owner.getListener() != null) {
            owner.getListener().onAdFailed(owner);
        }
    }

    @Override
    public void onAdShown(PricedAd ad) {
        owner.setNetwork(ad.getNetwork());
        if (owner.getListener() != null) {
            owner.getListener().onAdShown(owner);
        }
    }

    @Override
    public void onAdClosed(PricedAd ad) {
        owner.setNetwork(ad.getNetwork());
        // Recorded before the listener check, so the count does not depend on a listener being
        // present.
        owner.recordImpression();
        if (owner.getListener() != null) {
            owner.getListener().onAdClosed(owner);
        }
    }
}
