/*
 * Base for ads capped by two counters: a loop count kept only in memory, and an impression count
 * persisted through DeviceUtils under the key the subclass returns from getStorageKey.
 * recordImpression advances both counters, and isLimited reports whether either cap is hit.
 * shouldShow turns true one impression before a cap is hit.
 */
package ads5;

import android.content.Context;
import android.util.Log;
import app.device.DeviceUtils;
import util.StringDecoder;

public abstract class LimitedAd {

    protected final String TAG = StringDecoder.decode(new byte[] { }, "");

    /**
     * A cap of zero or below, including the default -1, turns that check off.
     */
    protected int maxImpressions = -1;
    protected int loopLimit = -1;
    protected int loopCount = 0;
    protected int impressionCount = 0;
    protected String sdk = "";

    private String network = "";
    private String placement = "";
    private Context context;
    private String adType = "";
    private boolean resetPending = false;

    public LimitedAd(Context c, String sdk) {
        context = c;
        this.sdk = sdk;
        // Restores the saved impression count, so the impression cap carries across instances; the
        // loop count always starts at zero.
        impressionCount = DeviceUtils.getInt(c, getStorageKey(), 0);
    }

    private void persistImpressions() {
        DeviceUtils.putInt(context, getStorageKey(), impressionCount);
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void resetCounts() {
        loopCount = 0;
        impressionCount = 0;
        // Only the impression count is stored, and writing zero makes the next instance start
        // fresh too.
        persistImpressions();
    }

    public void recordImpression() {
        loopCount++;
        impressionCount++;
        // A pending reset clears the loop count right after this impression was added, so that
        // impression does not count toward the next loop.
        if (resetPending) {
            resetLoopCount();
            resetPending = false;
        }
        persistImpressions();
    }

    public String getPlacement() {
        return placement;
    }

    public boolean shouldShow() {
        // True one step before a cap: with loopLimit 3 it turns true at loopCount 2, while
        // isLimited waits for 3.
        boolean loopReached = loopLimit > 0 && loopCount >= loopLimit - 1;
        boolean impressionReached = maxImpressions > 0 && impressionCount >= maxImpressions - 1;
        boolean shouldShow = loopReached || impressionReached;
        Log.v(TAG, sdk + StringDecoder.decode(new byte[] { }, "") + shouldShow);
        return shouldShow;
    }

    public void setMaxImpressions(int maximum) {
        maxImpressions = maximum;
    }

    public boolean isImpressionCapReached() {
        return maxImpressions > 0 && impressionCount >= maxImpressions;
    }

    public String getAdType() {
        return adType;
    }

    public String getNetwork() {
        return network;
    }

    public String getSdk() {
        return sdk;
    }

    public boolean isLimited() {
        boolean loopLimited = loopLimit > 0 && loopCount >= loopLimit;
        boolean impressionLimited = maxImpressions > 0 && impressionCount >= maxImpressions;
        boolean isLimited = loopLimited || impressionLimited;
        Log.v(TAG, StringDecoder.decode(new byte[] { }, "") + adType + StringDecoder.decode(new byte[] { }, "")
                + sdk + StringDecoder.decode(new byte[] { }, "") + isLimited + StringDecoder.decode(new byte[] { }, "")
                + loopCount + StringDecoder.decode(new byte[] { }, "") + loopLimit + StringDecoder.decode(new byte[] { }, "")
                + impressionCount + StringDecoder.decode(new byte[] { }, "") + maxImpressions);
        return isLimited;
    }

    public void resetLoopCount() {
        loopCount = 0;
    }

    /**
     * Called from this constructor before subclass instance fields are initialized, so it may only
     * use sdk and static state.
     */
    abstract String getStorageKey();

    protected void setAdType(String adType) {
        this.adType = adType;
    }

    public void setMaxLoops(int loops) {
        loopLimit = loops;
    }

    public void setResetPending(boolean pendingReset) {
        resetPending = pendingReset;
    }
}
