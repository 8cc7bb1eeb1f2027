/*
 * Adapts InterstitialAdManager2 to InterstitialAd2. The constructor sets the network and registers
 * an OfferwallEventForwarder. loadAd stores the placement and then shows immediately in the given
 * Activity.
 */
package ads4;

import ads3.InterstitialAdManager2;
import ads5.InterstitialAd2;
import android.app.Activity;
import android.content.Context;
import decoder.StringDecoder;

public class DefaultInterstitialAdapter extends InterstitialAd2 {
    public DefaultInterstitialAdapter(Context context, String placement) {
        super(context, placement);
        setNetwork(StringDecoder.decode(new byte[]{}, ""));
        InterstitialAdManager2.getInstance().setAdListener(new OfferwallEventForwarder(this));
    }

    @Override public void loadAd(Activity context, String placement) {
        setPlacement(placement);
        InterstitialAdManager2.getInstance().show(context, placement);
    }

    @Override public boolean isAvailable() {
        // The impression cap is checked first, and the manager is asked about readiness only while
        // the cap has not been reached.
        return isImpressionCapReached() == false &&
                InterstitialAdManager2.getInstance().isReady("");
    }
}
