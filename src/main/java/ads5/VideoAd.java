package ads5;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import listener.AdStateListener;
import util.StringDecoder;

public abstract class VideoAd extends BaseAdManager {

    private AdStateListener adListener;

    public VideoAd(Context context, String sdk) {
        super(context, sdk);
        setAdType(StringDecoder.decode(new byte[] {  }, ""));
    }

    public abstract void prepareVideo();

    public abstract void showVideo(Activity activity, int value);

    public boolean canShow() {
        return !isLimited();
    }

    public void setAdListener(AdStateListener csjAdInterstitialListener) {
        adListener = csjAdInterstitialListener;
    }

    public AdStateListener getAdListener() {
        return adListener;
    }

    @Override
    public boolean isLimited() {
        boolean timeLimited = false;

        if (maxIntervalSeconds > 0) {
            timeLimited = isIntervalElapsed();
        }

        Log.v(StringDecoder.decode(new byte[]{  }, ""),
                StringDecoder.decode(new byte[] {  }, "") + adType +
                        StringDecoder.decode(new byte[] {  }, "") + strategy +
                        StringDecoder.decode(new byte[] {  }, "") + timeLimited +
                        StringDecoder.decode(new byte[] {  }, "") + timeLimited);

        return timeLimited;
    }
}
