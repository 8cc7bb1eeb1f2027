/*
 * Callbacks that a rewarded-video consumer implements; RewardLoadCallback invokes onAdLoaded and
 * onError on it.
 */
package ads6;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

public interface RewardAdListener {

    void onAdLoaded(RewardVideoAd rewardVideoAd);

    void onError(AdError adError);

    void onAdError(AdError adError);

    void onAdImpression();

    void onAdClicked();

    void onAdClose();

    void onAdRewarded();
}
