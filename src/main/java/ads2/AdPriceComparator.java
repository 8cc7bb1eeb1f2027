/*
 * Orders priced ads from highest to lowest price for BiddingAdManager, with equal prices comparing
 * as equal, so a stable sort keeps their order.
 */
package ads2;

import java.util.Comparator;

import ads5.PricedAd;

class AdPriceComparator implements Comparator<PricedAd> {
    final BiddingAdManager owner;
    AdPriceComparator(BiddingAdManager owner) {
        this.owner = owner;
    }

    @Override
    public int compare(PricedAd first, PricedAd second) {
        double diff = second.getPrice() - first.getPrice() ;
        // 价格高者排前，价格相同视为相等
        return diff < 0.0 ? -1 : (diff > 0 ? 1 : 0);
    }
}
