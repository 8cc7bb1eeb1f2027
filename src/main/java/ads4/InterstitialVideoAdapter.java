package ads4;

import ads5.RewardedAd;
import android.content.Context;

public class InterstitialVideoAdapter extends RewardedAd {

    public InterstitialVideoAdapter(Context context, String placement) {
        super(context, placement);
        registerInterstitialListener();
    }

    private void registerInterstitialListener() {
        ads3.AdManagerHolder
                .getInstance()
                .setAdListener(new InterstitialForwarder(this));
    }

    @Override public void loadAd() {
        ads3.AdManagerHolder.getInstance().showAd();
    }

    @Override
    public boolean isReady() {
        return ads3.AdManagerHolder.getInstance().isAdReady();
    }
}
