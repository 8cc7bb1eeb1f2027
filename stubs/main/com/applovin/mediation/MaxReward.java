// Stand-in for the AppLovin MAX SDK, written from this project's calls.
package com.applovin.mediation;

public interface MaxReward {
}
