package ads5;

import android.content.Context;
import android.util.Log;

import app.device.DeviceUtils;
import strings.StringDecoder;

public abstract class BaseAdManager {
    protected final String TAG = StringDecoder.decode(new byte[]{}, "");
    private Context context;

    protected int maxImpressions;
    protected int maxIntervalSeconds;

    protected String strategy;
    protected String adType;

    private int storedCount;
    private int cap;

    private String placementId;
    private String network;

    protected String unitId;

    private boolean flag;

    protected int impressionCount;
    protected long firstImpressionTime;


    public int getStoredCount() {
        return storedCount;
    }

    public String getUnitId() {
        return unitId;
    }

    public BaseAdManager(Context context, String strategy) {
        this.maxImpressions = -1;      // default: no impression cap
        this.maxIntervalSeconds = -1;    // default: no time window
        this.storedCount = 0;
        this.impressionCount = 0;
        this.firstImpressionTime = 0L;
        this.strategy = "";
        this.adType = "";

        this.context = context;
        this.strategy = strategy;

        this.network = "";
        this.unitId = "";
        this.placementId = "";

        this.flag = false;
        this.cap = -1;

    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getStrategy() {
        return strategy;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getNetwork() {
        return network;
    }

    public void setMaxImpressions(int n) {
        maxImpressions = n;
    }

    public void setMaxIntervalSeconds(int n) {
        maxIntervalSeconds = n;
    }

    /**
     * Returns true if the impression cap, the time window or the stored cap has been reached.
     */
    public boolean isLimited() {
        boolean capReached = maxImpressions > 0 && impressionCount >= maxImpressions;
        boolean intervalReached = maxIntervalSeconds > 0 && isIntervalElapsed();
        boolean storedCapReached = isCapReached();
        boolean limited = capReached || intervalReached || storedCapReached;
        if (StringDecoder.decode(new byte[]{}, "").equals(strategy)) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") +
                    adType +
                    StringDecoder.decode(new byte[]{}, "") +
                    strategy +
                    StringDecoder.decode(new byte[]{}, "") +
                    limited +
                    StringDecoder.decode(new byte[]{}, "") +
                    intervalReached +
                    StringDecoder.decode(new byte[]{}, "") +
                    impressionCount +
                    StringDecoder.decode(new byte[]{}, "") +
                    maxImpressions +
                    StringDecoder.decode(new byte[]{}, "") +
                    storedCount +
                    StringDecoder.decode(new byte[]{}, "") +
                    cap);

        } else {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + adType + StringDecoder.decode(new byte[]{}, "") + strategy + StringDecoder.decode(new byte[]{}, "") + limited + StringDecoder.decode(new byte[]{}, "") + intervalReached + StringDecoder.decode(new byte[]{}, "") + impressionCount + StringDecoder.decode(new byte[]{}, "") + maxImpressions);

        }
        return limited;
    }

    /**
     * Returns true if the next impression would reach the impression cap, or the stored cap is reached.
     */
    public boolean isNearLimit() {
        boolean capReached = maxImpressions > 0 && impressionCount >= maxImpressions - 1;
        boolean storedCapReached = isCapReached();
        boolean limited = capReached || storedCapReached;
        if (StringDecoder.decode(new byte[]{}, "").equals(strategy)) {
            Log.v(TAG, strategy + StringDecoder.decode(new byte[]{}, "") + limited + StringDecoder.decode(new byte[]{}, "") + impressionCount + StringDecoder.decode(new byte[]{}, "") + maxImpressions + StringDecoder.decode(new byte[]{}, "") + storedCount + StringDecoder.decode(new byte[]{}, "") + cap);

        } else {
            Log.v(TAG, strategy + StringDecoder.decode(new byte[]{}, "") + limited + StringDecoder.decode(new byte[]{}, "") + impressionCount + StringDecoder.decode(new byte[]{}, "") + maxImpressions);

        }
        return limited;
    }

    /**
     * Returns true if, for the stored-cap strategy, the stored count has reached the cap (-1 means no cap).
     */
    public boolean isCapReached() {
        if (StringDecoder.decode(new byte[]{}, "").equals(strategy)) {
            if (storedCount >= cap && cap!=-1) {
                return true;
            }
        }
        return false;
    }

    protected boolean isIntervalElapsed() {
        if (firstImpressionTime == 0L) return false;
        long elapsedSeconds = (System.currentTimeMillis() - firstImpressionTime) / 1000L;
        return elapsedSeconds > maxIntervalSeconds;
    }

    /**
     * Returns the key under which the stored impression count for this ad type is kept.
     */
    public String getStorageKey() {
        return StringDecoder.decode(new byte[]{}, "") + adType;
    }

    /**
     * Records a single impression.
     * Starts the time-window clock on the very first impression.
     * Persists the stored count when the strategy is the stored-cap strategy.
     */
    public void recordImpression() {
        impressionCount++;
        if (firstImpressionTime == 0L) {
            firstImpressionTime = System.currentTimeMillis();
        }
        if (StringDecoder.decode(new byte[]{}, "").equals(strategy)) {
            storedCount++;
            DeviceUtils.putInt(context, getStorageKey(), storedCount);
        }
    }

    /**
     * Resets the in-memory impression counter and time window; the stored count is kept.
     */
    public void resetWindow() {
        impressionCount = 0;
        firstImpressionTime = 0L;
    }

    /**
     * Resets the in-memory impression counter and time window; the stored count is kept.
     */
    public void clearWindow() {

        impressionCount = 0;
        firstImpressionTime = 0L;
    }

    public void setStoredCount(int n) {
        storedCount = n;

    }

    public int getCap() {
        return cap;
    }

    public void setCap(int cap) {
        this.cap = cap;
    }
}
