/*
 * Relays each priced-ad callback to the PrebidAdapter's own listener, first storing the ad's
 * network on the adapter so the listener can read it from the adapter it receives; closing also
 * records an impression.
 */
package ads4;

import ads5.PricedAd;
import ads5.PricedAdListener;

class AdNetworkEventForwarder implements PricedAdListener {
    final PrebidAdapter adapter;

    AdNetworkEventForwarder(PrebidAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdLoaded(PricedAd ad) {
        adapter.setNetwork(ad.getNetwork());
        if (adapter.getAdListener() != null) {
            adapter.getAdListener().onAdLoaded(adapter);
        }
    }

    @Override
    public void onAdFailed(PricedAd ad) {
        adapter.setNetwork(ad.getNetwork());
        if (adapter.getAdListener() != null) {
            adapter.getAdListener().onAdFailed(adapter);
        }
    }

    @Override
    public void onAdShown(PricedAd ad) {
        adapter.setNetwork(ad.getNetwork());
        if (adapter.getAdListener() != null) {
            adapter.getAdListener().onAdShown(adapter);
        }
    }

    @Override
    public void onAdClosed(PricedAd ad) {
        adapter.setNetwork(ad.getNetwork());

        // The impression is recorded before the null check on the listener, so it is counted even
        // when no listener is set.
        adapter.recordImpression();
        if (adapter.getAdListener() != null) {
            adapter.getAdListener().onAdClosed(adapter);
        }
    }
}
