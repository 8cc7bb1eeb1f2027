/*
 * LimitedAd subtype whose subclasses load without arguments and report readiness. Its impression
 * count is kept under a decoded prefix plus the sdk name, and one ScheduledAdListener receives
 * load, failure, show and close events.
 */
package ads5;

import android.content.Context;
import util.StringDecoder;

public abstract class ScheduledAd extends LimitedAd {

    private static String cachePrefix = "";
    private ScheduledAdListener scheduledListener;

    // Set before any instance exists, since the base constructor reads the storage key
    static {
        cachePrefix = StringDecoder.decode(new byte[] { }, "");
    }

    public ScheduledAd(Context c, String sdk) {
        super(c, sdk);
        setAdType(StringDecoder.decode(new byte[] { }, ""));
    }

    public abstract void loadAd();

    public abstract boolean isReady();

    public boolean canShow() {
        // isReady runs first, so isLimited and its log line only run when an ad is ready.
        return isReady() && !isLimited();
    }

    @Override
    String getStorageKey() {
        return cachePrefix + sdk;
    }

    public void setScheduledListener(ScheduledAdListener scheduledListener) {
        this.scheduledListener = scheduledListener;
    }

    public ScheduledAdListener getScheduledListener() {
        return scheduledListener;
    }
}
