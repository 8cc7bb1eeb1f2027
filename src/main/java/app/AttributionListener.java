/*
 * Handles attribution updates from the Adjust SDK. It stores the network name in preferences,
 * records the first network that is not blocked, and forwards the update to an optional listener
 * held by AdjustTracker. It then builds a JSON snapshot of the attribution fields and the time
 * elapsed since initTime, and sends that as an analytics event. The two try blocks are
 * independent, so an exception while storing or forwarding does not prevent the snapshot event.
 */
package app;

import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;

import org.json.JSONObject;

import app.analytics.Analytics;

import strings.StringDecoder;

class AttributionListener implements OnAttributionChangedListener {
    /**
     * Wall-clock milliseconds supplied by the creator; subtracted from System.currentTimeMillis to
     * get how long attribution took to arrive.
     */
    final long initTime;

    AttributionListener(long initTime) {
        this.initTime = initTime;
    }

    public void onAttributionChanged(AdjustAttribution attribution) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + attribution.network);
        try {
            if (!TextUtils.isEmpty(attribution.network)) {
                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + attribution.network);
                PrefsHelper.putPrefString(AppConfig.getContext(), StringDecoder.decode(new byte[]{}, ""), attribution.network);
                // Only the blocked-network check sees the lowercase form; the stored and tracked
                // values keep the network's original casing.
                String curNetwork = attribution.network.toLowerCase();
                if (!TextUtils.isEmpty(curNetwork) && !AdjustTracker.isBlockedNetwork(curNetwork)) {
                    String lastNoOrganicNetwork = PrefsHelper.getPrefString(AppConfig.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
                    // The first-seen network is written only while nothing is stored under that
                    // key, so later changes never overwrite it and the timed event is sent only
                    // then.
                    if (TextUtils.isEmpty(lastNoOrganicNetwork)) {
                        PrefsHelper.putPrefString(AppConfig.getContext(), StringDecoder.decode(new byte[]{}, ""), attribution.network);
                        Analytics.trackTimedEvent(StringDecoder.decode(new byte[]{}, ""), attribution.network, true);
                    }
                }
            }
            // This call sits inside the first try, so if any earlier step throws, the external
            // listener is skipped for this update.
            if (null != AdjustTracker.onAttributionChangedListener) {
                AdjustTracker.onAttributionChangedListener.onAttributionChanged(attribution);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            final JSONObject attributionMapObj = new JSONObject();
            PrefsHelper.putStringJson(attributionMapObj, StringDecoder.decode(new byte[]{}, ""), attribution.trackerName);
            PrefsHelper.putStringJson(attributionMapObj, StringDecoder.decode(new byte[]{}, ""), attribution.trackerToken);
            PrefsHelper.putStringJson(attributionMapObj, StringDecoder.decode(new byte[]{}, ""), attribution.adgroup);
            PrefsHelper.putStringJson(attributionMapObj, StringDecoder.decode(new byte[]{}, ""), attribution.network);
            PrefsHelper.putStringJson(attributionMapObj, StringDecoder.decode(new byte[]{}, ""), attribution.campaign);
            PrefsHelper.putStringJson(attributionMapObj, StringDecoder.decode(new byte[]{}, ""), attribution.clickLabel);
            PrefsHelper.putStringJson(attributionMapObj, StringDecoder.decode(new byte[]{}, ""), attribution.creative);
            PrefsHelper.putStringJson(attributionMapObj, StringDecoder.decode(new byte[]{}, ""), attribution.costType);
            PrefsHelper.putStringJson(attributionMapObj, StringDecoder.decode(new byte[]{}, ""), attribution.adid);
            PrefsHelper.putStringJson(attributionMapObj, StringDecoder.decode(new byte[]{}, ""), attribution.costCurrency);
            PrefsHelper.putStringJson(attributionMapObj, StringDecoder.decode(new byte[]{}, ""), attribution.fbInstallReferrer);
            // putObject drops a NaN cost amount; a null one reaches JSONObject.put, which removes
            // the key instead of storing it.
            PrefsHelper.putObject(attributionMapObj, StringDecoder.decode(new byte[]{}, ""), attribution.costAmount);
            // Example: initTime 1000 and now 4500 give 3500 ms, which is persisted; a zero or
            // negative result is not saved but is still sent in props.
            long attributionTime = System.currentTimeMillis() - initTime;
            if (attributionTime > 0) {
                PrefsHelper.putPrefLong(AppConfig.getContext(), StringDecoder.decode(new byte[]{}, ""), attributionTime);
            }
            final JSONObject props = new JSONObject();
            PrefsHelper.putLongJson(props, StringDecoder.decode(new byte[]{}, ""), attributionTime);
            PrefsHelper.putObject(props, StringDecoder.decode(new byte[]{}, ""), attributionMapObj);

            Analytics.trackObjectEvent(StringDecoder.decode(new byte[]{}, ""), props, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
