/*
 * PricedAd with a third cap: a persisted count stored under getTemplateKey, separate from the
 * impression count, checked against the limit given to setPersistedLimit. recordImpression
 * advances the inherited counters and then this one. shouldShow and isLimited repeat the base
 * checks with the persisted cap added instead of calling super. Session count, template type and
 * url are only stored and returned here.
 */
package ads5;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import app.device.DeviceUtils;
import util.StringDecoder;

public abstract class TemplateAd extends PricedAd {

    private int sessionCount = 0;
    private int templateType = 1;
    private String url = null;
    private static String cachePrefix = "";
    private int persistedLimit = -1;
    private int persistedCount = 0;

    // Set before any instance exists, since the base constructor reads the storage key
    static {
        cachePrefix = StringDecoder.decode(new byte[]{}, "");
    }

    public TemplateAd(Context c, String sdk) {
        super(c, sdk);
        // Replaces the ad type that PricedAd's constructor set just before.
        setAdType(StringDecoder.decode(new byte[]{}, ""));
        // Read after super returns; sdk, which getTemplateKey appends, is already set by then.
        persistedCount = DeviceUtils.getInt(c, getTemplateKey(), 0);
    }

    @Override
    public abstract void loadAd(Activity activity, String unitId);

    @Override
    public abstract boolean isAvailable();

    @Override
    public boolean canShow() {
        return isAvailable() && !isLimited();
    }

    @Override
    public void recordImpression() {
        super.recordImpression();
        // resetCounts does not touch this counter, so it keeps growing across resets and across
        // instances.
        persistedCount++;
        DeviceUtils.putInt(com.unity3d.sdk.core.AppState.getContext(), getTemplateKey(), persistedCount);
    }

    @Override
    String getStorageKey() {
        // Uses this class's own prefix in place of PricedAd's, and the call made from LimitedAd's
        // constructor already reaches this version.
        return cachePrefix + sdk;
    }

    @Override
    public boolean shouldShow() {
        boolean loopReached = loopLimit > 0 && loopCount >= loopLimit - 1;
        boolean impressionReached = maxImpressions > 0 && impressionCount >= maxImpressions - 1;
        // A limit of -1 turns this check off; any other value, zero included, counts as reached
        // once persistedCount is at least that value, with no one-step lead: limit 5 is reached at
        // count 5.
        boolean persistedReached = persistedCount >= persistedLimit && persistedLimit != -1;
        boolean shouldShow = loopReached || impressionReached || persistedReached;
        Log.v(StringDecoder.decode(new byte[]{}, ""),
                sdk + StringDecoder.decode(new byte[]{}, "") + shouldShow);
        return shouldShow;
    }

    public void setSessionCount(int count) {
        sessionCount = count;
    }

    public void setPersistedLimit(int limit) {
        persistedLimit = limit;
    }

    public void setTemplateType(int type) {
        templateType = type;
    }

    public String getTemplateKey() {
        return StringDecoder.decode(new byte[]{}, "") + sdk;
    }

    public int getTemplateType() {
        return templateType;
    }

    public String getUrl() {
        return url;
    }

    public int getPersistedLimit() {
        return persistedLimit;
    }

    public int getSessionCount() {
        return sessionCount;
    }

    public boolean isPersistedLimitReached() {
        return persistedCount >= persistedLimit && persistedLimit != -1;
    }

    @Override
    public boolean isLimited() {
        boolean loopLimited = loopLimit > 0 && loopCount >= loopLimit;
        boolean impressionLimited = maxImpressions > 0 && impressionCount >= maxImpressions;
        // Same rule as in shouldShow, so this cap turns shouldShow true at the same count as
        // isLimited, not one step earlier.
        boolean persistedLimited = persistedCount >= persistedLimit && persistedLimit != -1;
        boolean isLimited = loopLimited || impressionLimited || persistedLimited;

        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + getAdType() +
                StringDecoder.decode(new byte[]{}, "") + sdk +
                StringDecoder.decode(new byte[]{}, "") + isLimited +
                StringDecoder.decode(new byte[]{}, "") + loopCount +
                StringDecoder.decode(new byte[]{}, "") + loopLimit +
                StringDecoder.decode(new byte[]{}, "") + impressionCount +
                StringDecoder.decode(new byte[]{}, "") + maxImpressions +
                StringDecoder.decode(new byte[]{}, "") + persistedLimit +
                StringDecoder.decode(new byte[]{}, "") + persistedCount);

        return isLimited;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
