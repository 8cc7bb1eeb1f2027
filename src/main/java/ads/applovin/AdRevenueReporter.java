/*
 * Reports ad lifecycle and revenue events from the AppLovin MAX callbacks to several sinks.
 * reportAdEvent sends each event to Analytics and then to sendEvent, which passes an event key to
 * AdjustTracker and ErrorReporter. For one specific ad type, it also forwards a JSON summary
 * through AdSdkManager. trackAdRevenue is a separate path that sends paid revenue to Adjust as an
 * AdjustAdRevenue, and only when AdSdkManager reports a matching config. normalizeNetworkName maps
 * the raw mediation network name to a canonical label before that name is used in Analytics and
 * sendEvent.
 */
package ads.applovin;

import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;

import java.util.Locale;

import org.json.JSONObject;

import app.analytics.Analytics;
import app.AdjustTracker;
import reporting.ErrorReporter;
import app.ads2.AdSdkManager;
import app.ads2.AppContextHolder;

public class AdRevenueReporter {
    /**
     * Log tag; in this class it is used only by the no-match error in normalizeNetworkName.
     */
    private static String TAG = util.StringDecoder.decode(new byte[]{}, "");

    /**
     * Maps a network name to its canonical label by comparing it, lowercased, against fixed names,
     * and returns the first match. A null rawName throws NullPointerException at toLowerCase.
     */
    public static String normalizeNetworkName(String rawName) {
        // Locale.ROOT keeps the lowercasing independent of the device language, so the comparisons
        // behave the same on every locale.
        String lowerName = rawName.toLowerCase(Locale.ROOT);

        // Checks run top to bottom and return on the first equal name, so a name listed twice
        // resolves to its earliest branch.
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        // Several spellings in one condition all collapse to the same returned label.
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))
                || lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))
                || lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))
                || lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))
                || lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))
                || lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))
                || lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        if (lowerName.equals(util.StringDecoder.decode(new byte[]{}, ""))) {
            return util.StringDecoder.decode(new byte[]{}, "");
        }
        // No known name matched, so the unchanged rawName is returned, not its lowercased form,
        // and an error line is logged with that name appended.
        Log.e(TAG, util.StringDecoder.decode(new byte[]{}, "") + rawName);
        return rawName;
    }

    /**
     * Reports one MAX callback. The Analytics call comes first and is outside any try, so an
     * exception there reaches the caller and skips sendEvent and the JSON step.
     */
    public static void reportAdEvent(String adType, String eventType, MaxAd ad) {
        // The normalized name goes to Analytics and sendEvent, while the JSON block below writes
        // the raw ad.getNetworkName().
        String normalizedNetworkName = normalizeNetworkName(ad.getNetworkName());
        // The ad unit id fills two argument slots, and revenue is the MAX value as a double.
        Analytics.trackRevenueDetailed(
                util.StringDecoder.decode(new byte[]{}, ""),
                eventType,
                ad.getAdUnitId(),
                util.StringDecoder.decode(new byte[]{}, ""),
                adType,
                ad.getRevenue(),
                util.StringDecoder.decode(new byte[]{}, ""),
                ad.getAdUnitId(),
                normalizedNetworkName,
                ad.getNetworkPlacement()
        );
        // sendEvent guards each of its sinks with its own catch, so its failures never stop the
        // JSON step.
        sendEvent(eventType, adType, normalizedNetworkName);
        try {
            // Only this one ad type builds and forwards the JSON; other types stop after
            // sendEvent.
            if (TextUtils.equals(adType, util.StringDecoder.decode(new byte[]{}, ""))) {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put(util.StringDecoder.decode(new byte[]{}, ""), eventType);
                // Revenue is written here and again under a second key further down, so both keys
                // carry the same number.
                jsonObject.put(util.StringDecoder.decode(new byte[]{}, ""), ad.getRevenue());

                jsonObject.put(util.StringDecoder.decode(new byte[]{}, ""), util.StringDecoder.decode(new byte[]{}, ""));
                jsonObject.put(util.StringDecoder.decode(new byte[]{}, ""), ad.getNetworkName());
                // If getFormat() returned null, the NullPointerException would land in the empty
                // catch, and nothing would be forwarded.
                jsonObject.put(util.StringDecoder.decode(new byte[]{}, ""), ad.getFormat().getDisplayName());
                jsonObject.put(util.StringDecoder.decode(new byte[]{}, ""), ad.getAdUnitId());
                jsonObject.put(util.StringDecoder.decode(new byte[]{}, ""), ad.getRevenue());
                jsonObject.put(util.StringDecoder.decode(new byte[]{}, ""), util.StringDecoder.decode(new byte[]{}, ""));
                // The payload is handed over as a JSON string, and any failure while building or
                // forwarding it is silently dropped.
                AdSdkManager.forwardEvent(jsonObject.toString());
            }
        } catch (Exception ignored) {
        }
    }

    // The game's own ad event: its value is a string or a number (the revenue)
    public static void reportAdEvent(String adType, String eventType, Object value) {
        // String.valueOf turns a null value into the text "null" rather than throwing.
        String label = String.valueOf(value);
        // Revenue is the number's double value, or 0 for anything that is not a Number, e.g. 0.25
        // gives 0.25 and "abc" gives 0; the network and placement slots are null.
        Analytics.trackRevenueDetailed(
                util.StringDecoder.decode(new byte[]{}, ""),
                eventType,
                label,
                util.StringDecoder.decode(new byte[]{}, ""),
                adType,
                value instanceof Number ? ((Number) value).doubleValue() : 0,
                util.StringDecoder.decode(new byte[]{}, ""),
                label,
                null,
                null
        );
        // The label stands in for the network name that is passed to ErrorReporter.
        sendEvent(eventType, adType, label);
    }

    /**
     * Overloads are chosen at compile time, and adObject is typed Object, so this always reaches
     * the Object overload, even when the runtime value is a MaxAd.
     */
    public static void reportAdEventForObject(String adType, String eventType, Object adObject) {
        reportAdEvent(adType, eventType, adObject);
    }

    /**
     * Builds one key from the event and ad type and sends it to two sinks in sequence.
     */
    private static void sendEvent(String eventType, String adType, String network) {
        recordEvent(adType, eventType);
        // The key is eventType, a fixed separator, then adType, in that order, so swapping the
        // arguments yields a different key.
        String eventKey = eventType + util.StringDecoder.decode(new byte[]{}, "") + adType;
        // Each sink has its own try, so an Adjust failure is printed and ErrorReporter is still
        // called.
        try {
            AdjustTracker.trackKeyedEvent(eventKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ErrorReporter.logEvent(AppContextHolder.getContext(), eventKey, network);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one paid impression's revenue to Adjust, with network, unit and placement taken from
     * the MaxAd.
     */
    public static void trackAdRevenue(MaxAd ad) {
        // When the config check fails, nothing is sent and no error is raised.
        if (AdSdkManager.isConfigMatching()) {
            try {
                AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue(util.StringDecoder.decode(new byte[]{}, ""));
                // Revenue is sent with a fixed currency label, whatever currency the ad reports
                // in.
                adjustAdRevenue.setRevenue(ad.getRevenue(), util.StringDecoder.decode(new byte[]{}, ""));
                adjustAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
                adjustAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
                adjustAdRevenue.setAdRevenuePlacement(ad.getPlacement());
                Adjust.trackAdRevenue(adjustAdRevenue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void recordEvent(String adType, String eventType) {
    }
}
