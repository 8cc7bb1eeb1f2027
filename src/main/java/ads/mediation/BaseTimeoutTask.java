/*
 * Runnable held as BaseAd.timeoutTask that reports onFailed with code -1 and the ad's network
 * name, when a load listener is set.
 */
package ads.mediation;

import strings.StringDecoder;

class BaseTimeoutTask implements Runnable {
   final BaseAd ad;

   BaseTimeoutTask(BaseAd ad) {
      this.ad = ad;
   }

   @Override
   public void run() {
      if (this.ad.getLoadListener() != null) {
         this.ad.getLoadListener().onFailed(-1, StringDecoder.decode(new byte[]{}, "") + this.ad.getNetwork() + StringDecoder.decode(new byte[]{}, ""));
      }

   }
}
