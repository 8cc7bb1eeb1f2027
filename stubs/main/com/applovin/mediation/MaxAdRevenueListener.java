// Stand-in for the AppLovin MAX SDK, written from this project's calls.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
