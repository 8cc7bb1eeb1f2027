/*
 * Relays load, open and close events from an interstitial to whatever the manager's
 * getRewardedVideoListener returns, skipping the event when that is null. The getter is called
 * twice per event, once for the check and once for the call.
 */
package ad.mediation;

import ads5.InterstitialAdListener;
import ads5.InterstitialAd2;

class ForwardingEventListener implements InterstitialAdListener {
   final AdWaterfallManager manager;

   ForwardingEventListener(AdWaterfallManager waterfallManager) {
      this.manager = waterfallManager;
   }

   @Override
   public void onAdLoaded(InterstitialAd2 ad) {
      if(this.manager.getRewardedVideoListener() != null) {
         this.manager.getRewardedVideoListener().onAdLoaded(ad);
      }

   }

   @Override
   public void onAdOpened(InterstitialAd2 ad) {
      if(this.manager.getRewardedVideoListener() != null) {
         this.manager.getRewardedVideoListener().onAdOpened(ad);
      }

   }

   @Override
   public void onAdClosed(InterstitialAd2 ad) {
      if(this.manager.getRewardedVideoListener() != null) {
         this.manager.getRewardedVideoListener().onAdClosed(ad);
      }

      // Runs outside the null check, so the loop reset happens on every close even when no
      // listener is registered.
      this.manager.resetInterstitialLoops();
   }
}
