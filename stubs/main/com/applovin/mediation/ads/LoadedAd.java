// Stand-in for the AppLovin MAX SDK, written from this project's calls.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

/** An ad this stand-in "served" itself: there is no auction, so the revenue is derived from the ad unit id. */
class LoadedAd implements MaxAd {
    static final String NETWORK_NAME = "AppLovin";

    private final String adUnitId;
    private final MaxAdFormat format;
    private final String placement;

    LoadedAd(String adUnitId, MaxAdFormat format, String placement) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.placement = placement;
    }

    LoadedAd at(String placement) {
        return new LoadedAd(adUnitId, format, placement);
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getNetworkName() {
        return NETWORK_NAME;
    }

    @Override
    public String getNetworkPlacement() {
        return adUnitId;
    }

    @Override
    public String getPlacement() {
        return placement;
    }

    @Override
    public double getRevenue() {
        // floorMod gives 0 to 99, so every ad reports a revenue from 0.0001 to 0.01. The real SDK
        // reports the revenue of the network that served the ad.
        return (1 + Math.floorMod(adUnitId.hashCode(), 100)) / 10000.0;
    }
}
