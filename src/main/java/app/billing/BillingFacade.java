/*
 * Static entry point for in-app billing. init stores the activity and callbacks in BillingState
 * and starts the BillingController singleton. After that, the other calls delegate to the
 * controller for SKU registration, prices, restore and resume handling. Purchases start on the
 * stored activity's UI thread through PurchaseFlowTask, so init must run before launchPurchaseFlow
 * or purchase. logEvent builds a nested JSON event from the optional purchase fields and passes it
 * to Analytics.
 */
package app.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import app.analytics.Analytics;

public class BillingFacade {

  /**
   * Log tag used by isSubscriptionSku.
   */
  private static String TAG = pa.StringDecoder.c(new byte[]{}, "");

  public static void release(Activity activity) {
    BillingController.getInstance().release(activity);
  }
  public static void setUserId(String userid) {
    BillingState.UID = userid;
  }
  public static boolean isEnabled() {
    return BillingController.getInstance().isEnabled();
  }

  /**
   * The debug flag, listener and activity are stored before the controller is initialised, so this
   * shared state is in place from the start; one analytics event with a fixed parameter map is
   * then recorded.
   */
  public static void init(Activity activity, BillingCallbacks callback) {
    DebugLog.setDebug(app.device.AppInfo.isDebuggable(activity));
    BillingState.LISTENER = callback;
    BillingState.activity = activity;
    BillingController.getInstance().init(activity);
    ParamsMap parametersMap = new ParamsMap();
    Analytics.trackMap(pa.StringDecoder.c(new byte[]{}, ""), parametersMap);
  }

  public static void addSkus(String[] inAppSkus, String[] subsSkus) {
    BillingController.getInstance().addSkus(inAppSkus, subsSkus);
  }

  public static void onResume(Activity activity) {
    BillingController.getInstance().onResume(activity);

  }

  public static void restore() {
    BillingController.getInstance().restore();
  }

  public static boolean isSubscriptionSku(String sku) {
    boolean subscription = BillingController.getInstance().isSubscriptionSku(sku);
    Log.v(TAG, new StringBuilder().append(sku).append(pa.StringDecoder.c(new byte[]{}, "")).append(subscription).toString());
    return subscription;
  }

  public static String getPrice(String skuId) {
    return BillingController.getInstance().getPrice(skuId);
  }

  public static void launchPurchaseFlow(String skuId, String channelId, String orderId) {
    // BillingState.activity is null until init has run, so calling this earlier throws a
    // NullPointerException before any task is posted.
    BillingState.activity.runOnUiThread(new PurchaseFlowTask(skuId, channelId, orderId));
  }

  public static void purchase(String skuId) {
    // A plain purchase passes empty channel and order ids.
    launchPurchaseFlow(skuId, "", "");
  }

  public static String getSkuType(String sku)  {
   return BillingController.getInstance().getSkuType(sku);
  }

  public static long getPriceMicros(String sku) {
    return BillingController.getInstance().getPriceMicros(sku);
  }

  public static String getCurrency(String sku) {
    return BillingController.getInstance().getCurrency(sku);
  }


  /**
   * Each optional field is added only when present: strings when non-empty, amount and price when
   * positive. For example, amount 0 with price 0.99 adds only the price. Any JSON or tracking
   * failure is printed and dropped, so callers never see an exception.
   */
  public static  void logEvent(String eventName, String info, String sku, String detail, long amount, String orderId,  double price, String currency){
    try {
      JSONObject jsonObject = new JSONObject();
      JSONObject jsonParameter = new JSONObject();
      jsonParameter.put(pa.StringDecoder.c(new byte[]{}, ""), eventName);

      if (!TextUtils.isEmpty(info)) {
        jsonParameter.put(pa.StringDecoder.c(new byte[]{}, ""), info);
      }
      if (!TextUtils.isEmpty(sku)) {
        jsonParameter.put(pa.StringDecoder.c(new byte[]{}, ""), sku);
      }
      if (!TextUtils.isEmpty(detail)) {
        jsonParameter.put(pa.StringDecoder.c(new byte[]{}, ""), detail);
      }

      if (amount > 0) {
        jsonParameter.put(pa.StringDecoder.c(new byte[]{}, ""), amount);
      }
      if (!TextUtils.isEmpty(orderId)) {
        jsonParameter.put(pa.StringDecoder.c(new byte[]{}, ""), orderId);
      }
      jsonParameter.put(pa.StringDecoder.c(new byte[]{}, ""), BillingConstants2.commonEventValue);

      if (price > 0) {
        jsonParameter.put(pa.StringDecoder.c(new byte[]{}, ""), price);
        // Only the purchase event also gets a value converted by CurrencyConverter beside the raw
        // price, and only when the price is positive.
        if (BillingConstants2.purchaseEventName.equals(eventName)) {

          jsonParameter.put(pa.StringDecoder.c(new byte[]{}, ""), CurrencyConverter.convertValue(currency, price));
        }
      }

      if (!TextUtils.isEmpty(currency)) {
        jsonParameter.put(pa.StringDecoder.c(new byte[]{}, ""), currency);
      }
      // The parameters object is nested inside the outer object beside one fixed entry before
      // tracking.
      jsonObject.put(pa.StringDecoder.c(new byte[]{}, ""), pa.StringDecoder.c(new byte[]{}, ""));
      jsonObject.put(pa.StringDecoder.c(new byte[]{}, ""), jsonParameter);
      Analytics.trackObject(pa.StringDecoder.c(new byte[]{}, ""), jsonObject);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
