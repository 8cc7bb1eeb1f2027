/*
 * Adapts AdSlotManager to the InterstitialAd2 interface. The constructor sets the network and
 * registers an AdEventForwarder as AdSlotManager's listener. loadAd records the placement and then
 * shows the ad at once in the given Activity.
 */
package ads4;

import ads5.InterstitialAd2;
import android.app.Activity;
import android.content.Context;
import decoder.StringDecoder;
import ads2.AdSlotManager;

public class AdSlotInterstitialAdapter extends InterstitialAd2 {
    public AdSlotInterstitialAdapter(Context context, String placement) {
        super(context, placement);
        setNetwork(StringDecoder.decode(new byte[]{}, ""));
        AdSlotManager.getInstance().setListener(new AdEventForwarder(this));
    }

    @Override public void loadAd(Activity context, String placement) {
        this.setPlacement(placement);
        AdSlotManager.getInstance().showAd(context, placement);
    }

    @Override public boolean isAvailable() {
        // The impression cap is checked first, so AdSlotManager is only asked while the cap has
        // not been reached.
        return isImpressionCapReached() == false &&
                AdSlotManager.getInstance().hasAdFor("");
    }

}
