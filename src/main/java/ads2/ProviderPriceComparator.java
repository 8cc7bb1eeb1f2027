/*
 * Orders banners from highest to lowest price for BannerAdManager's readyBanners; a zero
 * difference returns 0, so a stable sort keeps tied banners in insertion order.
 */
package ads2;

import java.util.Comparator;

import ads.mediation.BannerAd;

class ProviderPriceComparator implements Comparator<BannerAd> {
    final BannerAdManager owner;
    ProviderPriceComparator(BannerAdManager owner) {
        this.owner = owner;
    }

    @Override
    public int compare(BannerAd first, BannerAd second) {
        double diff = second.getPrice() - first.getPrice() ;
        // 价格高者排前，价格相同视为相等
        return diff < 0.0 ? -1 : (diff > 0 ? 1 : 0);
    }
}
