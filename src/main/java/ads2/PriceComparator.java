/*
 * Orders rewarded entries by price, highest first, for RewardedAdManager.sortNetworks. Equal
 * prices compare as 0, so the stable sort keeps their existing order.
 */
package ads2;

import java.util.Comparator;

import ads.mediation.InterstitialAd2;

class PriceComparator implements Comparator<InterstitialAd2> {
    final RewardedAdManager outer;

    PriceComparator(RewardedAdManager outer) {
        this.outer = outer;
    }

    @Override
    public int compare(InterstitialAd2 o1, InterstitialAd2 o2) {
        int result = 0;
        // Example: prices 2.0 and 5.0 give a diff of 3.0, so the result is 1 and the 5.0 entry
        // sorts first.
        double diff = o2.getPrice() - o1.getPrice();
        if (diff < 0) {
            result = -1;
        } else if (diff > 0) {
            result = 1;
        }
        return result;
    }
}
