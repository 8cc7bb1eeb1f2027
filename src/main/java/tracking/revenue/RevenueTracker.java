/*
 * Sends revenue figures to the App Events logger obtained from AnalyticsHub, through two paths.
 * trackJsonEvent parses a JSON string with a revenue amount and a type and passes positive amounts
 * to accumulateRevenue. On a supported platform that logs one scaled event. Otherwise it logs an
 * event, adds to persisted totals and 24/48/72-hour buckets, and reports each bucket once its
 * window has passed. logBillingPurchase reads the price and currency from product-detail JSON,
 * wraps the order id in a JSON array and passes it to logPurchase. Counters and flags live in
 * DeviceUtils storage; init only sets the debug flag, so the verbose log stays off unless init
 * runs first.
 */
package tracking.revenue;

import app.core.AnalyticsHub;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.device.DeviceUtils;

import com.android.billingclient.api.Purchase;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.unity3d.sdk.core.AppState;
import com.unity3d.sdk.core.PlatformFlags;

import org.json.JSONArray;
import org.json.JSONObject;

import app.billing.BillingFacade;

/**
 * A single shared instance; all lasting state is in DeviceUtils storage under the static keys, so
 * totals and report flags survive restarts.
 */
public class RevenueTracker
{
    private final String TAG = strings.StringDecoder.decode(new byte[]{}, "");

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static RevenueTracker INSTANCE = null;
    /**
     * Set only by init from the app's debuggable flag; while false, accumulateRevenue skips its
     * verbose log.
     */
    private boolean debug = false;

    /**
     * Storage keys of boolean flags, one per bucket; once this class sets a flag to true it never
     * clears it, so each bucket is reported at most once.
     */
    private static String tier1ReportedKey = "";
    private static String tier2ReportedKey = "";
    private static String tier3ReportedKey = "";
    /**
     * Storage key of the epoch-millisecond timestamp read by hoursSinceFirstLaunch; a stored 0
     * means no timestamp has been recorded yet.
     */
    private static String firstSeenKey = "";

    /**
     * Storage keys of the three float accumulators: A covers the first 24 hours, B the first 48, C
     * the first 72.
     */
    private static String revenueBucketAKey = "";
    private static String revenueBucketBKey = "";
    private static String revenueBucketCKey = "";

    public static String totalRevenueKey = "";

    /**
     * Assigns every key when the class loads, before any instance method can read or write storage
     * with them.
     */
    static
    {
        tier1ReportedKey = strings.StringDecoder.decode(new byte[]{}, "");
        tier2ReportedKey = strings.StringDecoder.decode(new byte[]{}, "");
        tier3ReportedKey = strings.StringDecoder.decode(new byte[]{}, "");
        firstSeenKey = strings.StringDecoder.decode(new byte[]{}, "");
        revenueBucketAKey = strings.StringDecoder.decode(new byte[]{}, "");
        revenueBucketBKey = strings.StringDecoder.decode(new byte[]{}, "");
        revenueBucketCKey = strings.StringDecoder.decode(new byte[]{}, "");
        totalRevenueKey = strings.StringDecoder.decode(new byte[]{}, "");
    }

    private RevenueTracker() {}

    /**
     * Turns each of three fixed input names into a fixed output name and anything else into null.
     * A null type then skips the type parameter, because TextUtils.isEmpty(null) is true.
     */
    private String mapEventName(String value) {
        if (strings.StringDecoder.decode(new byte[]{}, "").equals(value)) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        } else if (strings.StringDecoder.decode(new byte[]{}, "").equals(value)) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        } else if (strings.StringDecoder.decode(new byte[]{}, "").equals(value)) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        return null;
    }

    /**
     * Called only from trackJsonEvent, with revenue above 0; type may be null.
     */
    private void accumulateRevenue(float revenue, String type)
    {
        Bundle params;

        if (debug)
        {
            Log.v(TAG, strings.StringDecoder.decode(new byte[]{}, "") + revenue + strings.StringDecoder.decode(new byte[]{}, "") + PlatformFlags.isSupportedPlatform() + strings.StringDecoder.decode(new byte[]{}, "") + type + strings.StringDecoder.decode(new byte[]{}, "") + revenue);
        }

        // The supported-platform branch returns early, so the running total and the time buckets
        // are only touched off that platform.
        if (PlatformFlags.isSupportedPlatform())
        {
            params = new Bundle();
            params.putString(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""));
            params.putInt(strings.StringDecoder.decode(new byte[]{}, ""), 1);

            if (!TextUtils.isEmpty(type))
            {
                params.putString(strings.StringDecoder.decode(new byte[]{}, ""), type);
            }

            // The logged value is revenue times 7.85, so an input of 2.0 is sent as 15.7.
            AnalyticsHub.getAppEventsLogger().logEvent(strings.StringDecoder.decode(new byte[]{}, ""), revenue * 7.85f, params);
            return;
        }


        sendEvent(strings.StringDecoder.decode(new byte[]{}, ""), revenue);

        // The total only grows while the stored integer is at most 8; a missing value reads as 0,
        // so a fresh install accumulates.
        if (DeviceUtils.getInt(AnalyticsHub.getContext(), strings.StringDecoder.decode(new byte[]{}, ""),0) <= 8)
        {
            float totalRevenue = DeviceUtils.getFloat(AppState.getContext(), totalRevenueKey, 0.0f);
            totalRevenue += revenue;
            DeviceUtils.putFloat(AppState.getContext(), totalRevenueKey,totalRevenue);
        }

        // Revenue is added to every 24/48/72-hour bucket still open; once a bucket's window has passed, its total is reported once.
        if (hoursSinceFirstLaunch() < 24)
        {
            float revenueA = DeviceUtils.getFloat(AppState.getContext(), revenueBucketAKey, 0.0f);
            revenueA += revenue;
            DeviceUtils.putFloat(AppState.getContext(), revenueBucketAKey,revenueA);

            float revenueB = DeviceUtils.getFloat(AppState.getContext(), revenueBucketBKey, 0.0f);
            revenueB += revenue;
            DeviceUtils.putFloat(AppState.getContext(), revenueBucketBKey, revenueB);

            float revenueC = DeviceUtils.getFloat(AppState.getContext(), revenueBucketCKey, 0.0f);
            revenueC += revenue;
            DeviceUtils.putFloat(AppState.getContext(), revenueBucketCKey, revenueC);
        }
        else if (hoursSinceFirstLaunch() < 48)
        {
            float revenueB = DeviceUtils.getFloat(AppState.getContext(), revenueBucketBKey, 0.0f);
            revenueB += revenue;
            DeviceUtils.putFloat(AppState.getContext(), revenueBucketBKey, revenueB);

            float revenueC = DeviceUtils.getFloat(AppState.getContext(), revenueBucketCKey, 0.0f);
            revenueC += revenue;
            DeviceUtils.putFloat(AppState.getContext(), revenueBucketCKey, revenueC);


            // Between 24 and 48 hours bucket A is closed, so it is reported. The flag is written
            // before sending so later calls skip it. For example, with the first timestamp at hour
            // 0, a purchase at hour 30 adds to B and C and reports A once.
            if (!DeviceUtils.getBoolean(AppState.getContext(), tier1ReportedKey, false))
            {
                float revenueToSend = DeviceUtils.getFloat(AppState.getContext(), revenueBucketAKey, 0.0f);
                DeviceUtils.putBoolean(AppState.getContext(), tier1ReportedKey, true);
                sendEvent(strings.StringDecoder.decode(new byte[]{}, ""), revenueToSend);
            }
        }
        else if (hoursSinceFirstLaunch() < 72)
        {
            float revenueC = DeviceUtils.getFloat(AppState.getContext(), revenueBucketCKey, 0.0f);
            revenueC += revenue;
            DeviceUtils.putFloat(AppState.getContext(), revenueBucketCKey, revenueC);

            if (!DeviceUtils.getBoolean(AppState.getContext(), tier1ReportedKey, false))
            {
                float revenueToSend = DeviceUtils.getFloat(AppState.getContext(), revenueBucketAKey, 0.0f);
                DeviceUtils.putBoolean(AppState.getContext(), tier1ReportedKey, true);
                sendEvent(strings.StringDecoder.decode(new byte[]{}, ""), revenueToSend);
            }

            // Between 48 and 72 hours bucket B also closes; A is still sent here if no call
            // happened during the 24–48 window.
            if (!DeviceUtils.getBoolean(AppState.getContext(), tier2ReportedKey, false))
            {
                float revenueToSend = DeviceUtils.getFloat(AppState.getContext(), revenueBucketBKey, 0.0f);
                DeviceUtils.putBoolean(AppState.getContext(), tier2ReportedKey, true);
                sendEvent(strings.StringDecoder.decode(new byte[]{}, ""), revenueToSend);
            }
        }
        else
        {
            // From 72 hours on no bucket grows; every bucket not yet flagged is sent now.
            // Reporting only happens inside this method, so a closed bucket waits for the next
            // positive revenue event.
            if (!DeviceUtils.getBoolean(AppState.getContext(), tier1ReportedKey, false))
            {
                float revenueToSend = DeviceUtils.getFloat(AppState.getContext(), revenueBucketAKey, 0.0f);
                DeviceUtils.putBoolean(AppState.getContext(), tier1ReportedKey, true);
                sendEvent(strings.StringDecoder.decode(new byte[]{}, ""), revenueToSend);
            }

            if (!DeviceUtils.getBoolean(AppState.getContext(), tier2ReportedKey, false))
            {
                float revenueToSend = DeviceUtils.getFloat(AppState.getContext(), revenueBucketBKey, 0.0f);
                DeviceUtils.putBoolean(AppState.getContext(), tier2ReportedKey, true);
                sendEvent(strings.StringDecoder.decode(new byte[]{}, ""), revenueToSend);
            }

            if (!DeviceUtils.getBoolean(AppState.getContext(), tier3ReportedKey, false))
            {
                float revenueToSend = DeviceUtils.getFloat(AppState.getContext(), revenueBucketCKey, 0.0f);
                DeviceUtils.putBoolean(AppState.getContext(), tier3ReportedKey, true);
                sendEvent(strings.StringDecoder.decode(new byte[]{}, ""), revenueToSend);
            }
        }
    }

    /**
     * Builds a fixed parameter set, adds one of two integer flags when the event name matches one
     * of two names (case ignored), and logs the revenue times 7.85.
     */
    private void sendEvent(String eventName, float revenue)
    {
        Log.v(TAG, strings.StringDecoder.decode(new byte[]{}, "") + eventName + strings.StringDecoder.decode(new byte[]{}, "") + revenue);
        Bundle params = new Bundle();
        params.putString(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""));
        params.putInt(strings.StringDecoder.decode(new byte[]{}, ""), 1);
        params.putString(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""));
        params.putString(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""));

        if(strings.StringDecoder.decode(new byte[]{}, "").equalsIgnoreCase(eventName))
        {
            params.putInt(strings.StringDecoder.decode(new byte[]{}, ""), 1);
        }
        else if(strings.StringDecoder.decode(new byte[]{}, "").equalsIgnoreCase(eventName))
        {
            params.putInt(strings.StringDecoder.decode(new byte[]{}, ""), 1);
        }

        AnalyticsHub.getAppEventsLogger().logEvent(eventName, revenue*7.85f, params);
    }

    /**
     * Lazily creates the instance on first use; later calls return the same object.
     */
    public static RevenueTracker getInstance()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new RevenueTracker();
        }

        return INSTANCE;
    }

    /**
     * Whole hours are taken by integer division of epoch milliseconds, so the count follows
     * clock-hour boundaries rather than elapsed time. A stored 7,200,000 and a current 9,000,000
     * both give hour 2, so the result is 0 after 30 minutes. A stored 3,599,999 and a current
     * 3,600,000 give 1 after one millisecond.
     */
    private int hoursSinceFirstLaunch()
    {
        long milli = DeviceUtils.getLong(AppState.getContext(), firstSeenKey, 0);

        long nowInMilli = System.currentTimeMillis();

        int nowInHours = (int)(nowInMilli / 3600000);
        int thenInHours = (int)(milli / 3600000);

        // The first call records the current time and returns 0, so the 24/48/72-hour windows
        // begin at the first tracked revenue, not at install.
        if (milli == 0)
        {
            Log.v(TAG, strings.StringDecoder.decode(new byte[]{}, ""));
            DeviceUtils.putLong(AppState.getContext(), firstSeenKey, nowInMilli);
            thenInHours = nowInHours;
        }

        return nowInHours - thenInHours;
    }

    /**
     * Does nothing when no logger is available. A missing revenue or type key makes getDouble or
     * getString throw; the catch only prints the stack trace, so that event is dropped.
     */
    public void trackJsonEvent(String json)
    {
        try
        {
            if (AnalyticsHub.getAppEventsLogger() == null)
            {
                Log.d(TAG, strings.StringDecoder.decode(new byte[]{}, ""));
                return;
            }

            JSONObject jsonObject = new JSONObject(json);

            double revenue = jsonObject.getDouble(strings.StringDecoder.decode(new byte[]{}, ""));
            String type = jsonObject.getString(strings.StringDecoder.decode(new byte[]{}, ""));
            type = mapEventName(type);

            Log.d(TAG, strings.StringDecoder.decode(new byte[]{}, "") + revenue);

            // Zero and negative amounts never reach the accumulator.
            if (revenue > 0)
                accumulateRevenue((float)revenue, type);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Also turns on the Facebook SDK debug mode and App Events logging behavior when the app is
     * debuggable.
     */
    public void init()
    {
        debug = (AppState.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        if (debug)
        {
            Log.d(TAG, strings.StringDecoder.decode(new byte[]{}, ""));
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }
    }

    /**
     * Unlike sendEvent, the amount is logged unscaled, with the caller's currency code and
     * purchase data string attached as parameters.
     */
    public void logPurchase(double amount, String currencyCode, String purchaseDataJSON)
    {
        Log.v(TAG, strings.StringDecoder.decode(new byte[]{}, "") + amount + strings.StringDecoder.decode(new byte[]{}, "") + currencyCode + strings.StringDecoder.decode(new byte[]{}, "") + purchaseDataJSON);
        Bundle params = new Bundle();
        params.putString(strings.StringDecoder.decode(new byte[]{}, ""), currencyCode);
        params.putInt(strings.StringDecoder.decode(new byte[]{}, ""), 1);
        params.putString(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""));
        params.putString(strings.StringDecoder.decode(new byte[]{}, ""), purchaseDataJSON);

        AnalyticsHub.getAppEventsLogger().logEvent(strings.StringDecoder.decode(new byte[]{}, ""), amount, params);
    }

    /**
     * Returns without logging if the platform is unsupported, the purchase is null, the product
     * details are empty, or the purchase has no SKUs.
     */
    public void logBillingPurchase(Purchase purchase, String productId, String productDetailJson)
    {
        if (!PlatformFlags.isSupportedPlatform())
            return;

        if (purchase == null)
            return;

        if (TextUtils.isEmpty(productDetailJson))
            return;

        // A purchase of one particular product id is skipped once it has been acknowledged.
        if (strings.StringDecoder.decode(new byte[]{}, "").equals(productId) && purchase.isAcknowledged())
            return;

        if (purchase.getSkus().isEmpty())
            return;

        // Prices arrive in micros, so 1,990,000 becomes 1.99.
        double amount = BillingFacade.getPriceMicros(productDetailJson) / 1000000.0;
        String currencyCode = BillingFacade.getCurrency(productDetailJson);
        String orderId = purchase.getOrderId();

        String purchaseData = "";

        // If building the JSON fails, purchaseData stays an empty string and the purchase is still
        // logged.
        try
        {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(strings.StringDecoder.decode(new byte[]{}, ""), orderId);
            jsonObject.put(strings.StringDecoder.decode(new byte[]{}, ""), 1);

            jsonArray.put(jsonObject);

            purchaseData = jsonArray.toString();

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        logPurchase(amount, currencyCode, purchaseData);
    }
}
