// Stand-in for the AppLovin MAX SDK, written from this project's calls.
package com.applovin.mediation;

public interface MaxAd {
    MaxAdFormat getFormat();

    String getAdUnitId();

    String getNetworkName();

    String getNetworkPlacement();

    String getPlacement();

    double getRevenue();
}
