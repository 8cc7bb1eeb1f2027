/*
 * Runnable held as BannerAd.timeoutTask that reports onFailed with code -1 and a message
 * containing the banner's SDK name, when a listener is set.
 */
package ads.mediation;

import strings.StringDecoder;

class BannerTimeoutTask implements Runnable {
    final BannerAd banner;
    BannerTimeoutTask(BannerAd ad) {
        this.banner = ad;
    }

    @Override
    public void run() {
        if (this.banner.getListener() != null) {
            this.banner.getListener().onFailed(-1, StringDecoder.decode(new byte[]{}, "") + this.banner.getSdk() + StringDecoder.decode(new byte[]{}, ""));
        }
    }
}
