package ad.mediation;

import ads5.PricedAd;
import java.util.Comparator;

// Comparator for sorting ads by price - descending order (highest first)
class PriceComparator implements Comparator<PricedAd> {
    final AdWaterfallManager outer;
    PriceComparator(AdWaterfallManager a) { outer = a; }
    @Override
    public int compare(PricedAd ad1, PricedAd ad2) {
        double priceDiff = ad2.getPrice() - ad1.getPrice();
        return priceDiff < 0 ? -1 : (priceDiff > 0 ? 1 : 0);
    }
}
