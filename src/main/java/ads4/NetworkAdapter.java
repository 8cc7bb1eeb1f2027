/*
 * Wraps the ads3 RewardedAdManager singleton as a PricedAd and registers an
 * InterstitialEventForwarder as its listener during construction. Loading shows through the
 * manager, and availability, network name and price are all read from it.
 */
package ads4;

import ads5.PricedAd;
import android.app.Activity;
import android.content.Context;
import decoder.StringDecoder;

public class NetworkAdapter extends PricedAd {
    public NetworkAdapter(Context context, String placement) {
        super(context, placement);
        setNetwork(StringDecoder.decode(new byte[]{}, ""));
        ads3.RewardedAdManager.getInstance().setAdListener(new InterstitialEventForwarder(this));
    }

    @Override public void loadAd(Activity context, String placement) {
        setPlacement(placement);
        ads3.RewardedAdManager.getInstance().show(context, placement);
    }

    @Override public boolean isAvailable() {
        return ads3.RewardedAdManager.getInstance().hasRewardedVideo("");
    }

    public String getNetworkName() {
        return ads3.RewardedAdManager.getInstance().getNetworkName();
    }

    @Override public double getPrice() {
        // The price reported here is the manager's revenue figure.
        return ads3.RewardedAdManager.getInstance().getRevenue();
    }

}
