package ads.mediation;

import android.content.Context;
import android.util.Log;

import app.prefs.PrefsStore;
import strings.StringDecoder;

/**
 * Per-SDK frequency capping (limits how often an ad can be shown)
 * Supports a time limit (minimum seconds between shows) and a maximum show count
 * The show count is persisted via PrefsStore
 */
public class FrequencyCap {

    private final String TAG = StringDecoder.decode(new byte[]{}, "");
    private int timeLimit = -1;
    private int maxCount = -1;
    private long lastShownTime = 0;
    private int showCount = 0;
    private String sdk = "";
    private Context context;
    private static String keyPrefix = "";

    static {
        keyPrefix = StringDecoder.decode(new byte[]{}, "");
    }

    public FrequencyCap(Context ctx, String sdk) {
        this.context = ctx;
        this.sdk = sdk;
        showCount = PrefsStore.getInt(ctx, storageKey(), 0);
    }

    /** Key under which this SDK's show count is stored */
    private String storageKey() {
        return keyPrefix + sdk;
    }

    /** Check whether the time or count limit has been exceeded */
    private boolean isLimited() {
        long now = System.currentTimeMillis();
        boolean timeExceeded = timeLimit > 0 && now - lastShownTime <= timeLimit * 1000L;
        boolean countExceeded = maxCount > 0 && showCount >= maxCount;
        boolean result = timeExceeded || countExceeded;
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + sdk
            + StringDecoder.decode(new byte[]{}, "") + result
            + StringDecoder.decode(new byte[]{}, "") + (now - lastShownTime)
            + StringDecoder.decode(new byte[]{}, "") + timeLimit
            + StringDecoder.decode(new byte[]{}, "") + showCount
            + StringDecoder.decode(new byte[]{}, "") + maxCount);
        return result;
    }

    private void saveCount() {
        PrefsStore.setInt(context, storageKey(), showCount);
    }

    /** Check if this ad can be shown (frequency limits not exceeded) */
    public boolean canShow() {
        return !isLimited();
    }

    /** Reset the show count to zero */
    public void reset() {
        showCount = 0;
        saveCount();
    }

    public void recordShow() {
        showCount++;
        lastShownTime = System.currentTimeMillis();
        saveCount();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }
}
