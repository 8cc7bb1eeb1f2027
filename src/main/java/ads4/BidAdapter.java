/*
 * Presents the ads2 RewardedAdManager singleton as a PricedAd. Loading and availability first
 * require hasPendingNetworks(): with no pending networks, loadAd shows nothing and isAvailable
 * returns false. Two extra methods report a bid price for a placement to the manager, one of them
 * with a tier.
 */
package ads4;

import ads5.PricedAd;
import android.app.Activity;
import android.content.Context;
import decoder.StringDecoder;

public class BidAdapter extends PricedAd {

    public BidAdapter(Context context, String placement) {
        super(context, placement);
        setNetwork(StringDecoder.decode(new byte[]{}, ""));
    }

    public void setBidPrice(double price, String placement) {
        ads2.RewardedAdManager.getInstance().reportPrice(price, placement);
    }

    @Override public void loadAd(Activity context, String placement) {
        // The placement is stored even when the pending check then skips showing.
        setPlacement(placement);
        if (ads2.RewardedAdManager.getInstance().hasPendingNetworks()) {
            ads2.RewardedAdManager.getInstance().show(context, placement);
        }
    }

    @Override public boolean isAvailable() {
        if (ads2.RewardedAdManager.getInstance().hasPendingNetworks()) {
            return ads2.RewardedAdManager.getInstance().isAvailable();
        }
        return false;
    }

    /**
     * Unlike isAvailable, the price is read without the pending-networks check.
     */
    @Override public double getPrice() {
        return ads2.RewardedAdManager.getInstance().getPrice();
    }

    public void setBidPriceWithTier(double price, String placement, int priority) {
        ads2.RewardedAdManager.getInstance().reportPriceIndexed(price, placement, priority);
    }

}
