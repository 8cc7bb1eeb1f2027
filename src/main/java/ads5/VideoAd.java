/*
 * Video ad base on BaseAdManager: subclasses prepare and show the video, and an ads3 AdListener
 * receives its events. isLimited is overridden to rest only on a time interval check, so canShow
 * blocks the ad only while that check reports true.
 */
package ads5;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import ads3.AdListener;
import util.StringDecoder;

public abstract class VideoAd extends BaseAdManager {

    private AdListener adListener;

    public VideoAd(Context context, String sdk) {
        super(context, sdk);
        setAdType(StringDecoder.decode(new byte[] {  }, ""));
    }

    public abstract void prepareVideo();

    public abstract void showVideo(Activity activity, int value);

    public boolean canShow() {
        return !isLimited();
    }

    public void setAdListener(AdListener videoAdListener) {
        adListener = videoAdListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    @Override
    public boolean isLimited() {
        boolean timeLimited = false;

        // With maxIntervalSeconds at zero or below, the interval is never checked and this method
        // always returns false.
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
