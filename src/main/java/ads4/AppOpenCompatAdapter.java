/*
 * Adapts AppOpenAdManagerCompat to ScheduledAd. It sets the network, registers a BannerForwarder
 * as the manager's listener, and maps loadAd to showAd and isReady to isAdReady.
 */
package ads4;

import ads5.ScheduledAd;
import android.content.Context;
import decoder.StringDecoder;

public class AppOpenCompatAdapter extends ScheduledAd {

    public AppOpenCompatAdapter(Context context, String placement) {
        super(context, placement);
        setNetwork(StringDecoder.decode(new byte[]{}, ""));
        ads3.AppOpenAdManagerCompat.getInstance().setAdListener(new BannerForwarder(this));
    }

    @Override public void loadAd() {
        ads3.AppOpenAdManagerCompat.getInstance().showAd();
    }

    @Override
    public boolean isReady() {
        return ads3.AppOpenAdManagerCompat.getInstance().isAdReady();
    }

}
