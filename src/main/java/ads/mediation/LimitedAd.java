/*
 * Counts how often one SDK's ad has been shown to decide whether it may show again. showCount is
 * read from PrefsStore in the constructor and saved after each change, while loopCount lives only
 * in memory and is cleared by reset, resetLoopCount or a pending reset inside recordShow. canShow
 * joins the subclass's isEnabled with isLimited, and isNearLimit looks one show ahead.
 * saveTimestamp and markShown store the current time under a key built from id.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.analytics.Analytics;
import app.device.DeviceUtils;
import app.prefs.PrefsStore;
import com.unity3d.sdk.core.AppState;
import strings.StringDecoder;

/**
 * Base class for limited-display ads
 * Supports loop limits and timestamp persistence
 */
public abstract class LimitedAd {

    private static String TAG = "";
    /**
     * A limit of zero or below, as with the default -1, turns that check off in isLimited and
     * isNearLimit.
     */
    private int maxShows = -1;
    private int loopLimit = -1;
    private int showCount = 0;
    private int loopCount = 0;
    private String id = "";
    private long lastShownTime = 0;
    private Context context;
    private String sdk = "";
    private boolean resetPending = false;
    private static String keyBase = "";
    public static String keyPrefix = "";

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
        keyBase = StringDecoder.decode(new byte[]{}, "");
        keyPrefix = StringDecoder.decode(new byte[]{}, "");
    }

    public LimitedAd(Context ctx, String sdk) {
        this.context = ctx;
        this.sdk = sdk;
        // Runs after sdk is set because storageKey depends on it; any LimitedAd with the same sdk
        // reads and writes the same key.
        showCount = PrefsStore.getInt(ctx, storageKey(), 0);
    }

    /** Store the current time under this ad's timestamp key */
    public void saveTimestamp() {
        // Uses the context from AppState, not the context field; the key depends on id, so setId
        // should run first or the key is the prefix alone.
        DeviceUtils.putLong(AppState.getContext(), getTimestampKey(), System.currentTimeMillis());
    }

    /** Check whether this ad is enabled */
    public abstract boolean isEnabled();

    /** Check whether the ad has been loaded */
    public abstract boolean isLoaded();

    /** Get the Activity this ad is shown in */
    public abstract Activity getCurrentActivity();

    /** Key under which this SDK's show count is stored */
    private String storageKey() {
        return keyBase + sdk;
    }

    private void saveCount() {
        PrefsStore.setInt(context, storageKey(), showCount);
    }

    public boolean canShow() {
        return isEnabled() && !isLimited();
    }

    public void reset() {
        loopCount = 0;
        showCount = 0;
        saveCount();
    }

    public void recordShow() {
        loopCount++;
        showCount++;
        lastShownTime = System.currentTimeMillis();
        // The pending reset clears loopCount after this show was counted, so loopCount ends at
        // zero while showCount keeps its increment; clearing the flag makes it apply once.
        if (resetPending) {
            resetLoopCount();
            resetPending = false;
        }
        saveCount();
    }

    public void setMaxShows(int maxShows) {
        this.maxShows = maxShows;
    }

    /**
     * The activity and geometry arguments are ignored; the effect is the same as saveTimestamp.
     */
    public void markShown(Activity ctx, int w, int h, int x, int y) {
        DeviceUtils.putLong(AppState.getContext(), getTimestampKey(), System.currentTimeMillis());
    }

    /** Forward an ad event with its metadata to Analytics */
    protected void reportEvent(String format, String id, String networkName, String currency, String monetizationText, double monetizationValue, String monetizationCategory, String heightText, String widthText, String networkId) {
        Analytics.trackRevenueDetailed(format, id, networkName, currency, monetizationText, monetizationValue, monetizationCategory, heightText, widthText, networkId);
    }

    /** True when the next show would reach the loop or show limit */
    public boolean isNearLimit() {
        // Example: loopLimit 3 and loopCount 2 gives 2 >= 2, true, so the next recordShow reaches
        // the limit.
        boolean nearLoopLimit = loopLimit > 0 && loopCount >= loopLimit - 1;
        boolean nearShowLimit = maxShows > 0 && showCount >= maxShows - 1;
        boolean result = nearLoopLimit || nearShowLimit;
        Log.v(TAG, sdk + StringDecoder.decode(new byte[]{}, "") + result);
        return result;
    }

    public String getId() {
        return this.id;
    }

    public void setLoopLimit(int limit) {
        this.loopLimit = limit;
    }

    /** Check whether show count or loop limits have been reached */
    public boolean isLimited() {
        long now = System.currentTimeMillis();
        // Example: maxShows 5 with showCount 5 limits, 4 does not. Time since lastShownTime is
        // only logged, never compared with a limit.
        boolean showLimitExceeded = maxShows > 0 && showCount >= maxShows;
        boolean loopLimitReached = loopLimit > 0 && loopCount >= loopLimit;
        boolean result = showLimitExceeded || loopLimitReached;
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + sdk
            + StringDecoder.decode(new byte[]{}, "") + result
            + StringDecoder.decode(new byte[]{}, "") + (now - lastShownTime)
            + StringDecoder.decode(new byte[]{}, "") + showCount
            + StringDecoder.decode(new byte[]{}, "") + maxShows
            + StringDecoder.decode(new byte[]{}, "") + loopCount
            + StringDecoder.decode(new byte[]{}, "") + loopLimit);
        return result;
    }

    public String getTimestampKey() {
        return keyPrefix + this.id;
    }

    public void resetLoopCount() {
        loopCount = 0;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setResetPending(boolean resetPending) {
        this.resetPending = resetPending;
    }
}
