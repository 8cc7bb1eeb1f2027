/*
 * Implements AdListener by relaying each of its six callbacks to the AdManager's rewardListener
 * field. The field is read at call time, so replacing it on the manager redirects later events,
 * and while it is null events are dropped.
 */
package ad.mediation;

import ads3.AdListener;

class ForwardingAdListener implements AdListener {
   /**
    * Kept for the listener's lifetime; the target listener is looked up on every callback rather
    * than cached.
    */
   final AdManager manager;

   ForwardingAdListener(AdManager adManager) {
      this.manager = adManager;
   }

   @Override
   public void onAdDisplayed(String s) {
      if(this.manager.rewardListener != null) {
         this.manager.rewardListener.onAdDisplayed(s);
      }

   }

   @Override
   public void onAdClicked(String s) {
      if(this.manager.rewardListener != null) {
         this.manager.rewardListener.onAdClicked(s);
      }

   }

   @Override
   public void onAdClosed(String s) {
      if(this.manager.rewardListener != null) {
         this.manager.rewardListener.onAdClosed(s);
      }

   }

   @Override
   public void onAdLoaded(String s) {
      if(this.manager.rewardListener != null) {
         this.manager.rewardListener.onAdLoaded(s);
      }

   }

   @Override
   public void onAdRewarded(String s) {
      if(this.manager.rewardListener != null) {
         this.manager.rewardListener.onAdRewarded(s);
      }

   }

   @Override
   public void onAdLoadFailed(String s) {
      if(this.manager.rewardListener != null) {
         this.manager.rewardListener.onAdLoadFailed(s);
      }

   }
}
