/*
 * A singleton that connects a BillingManager to the app's BillingState listener. addSkus records
 * the in-app and subscription SKU ids and queries their details, setting the matching done flag to
 * false until the query listener reports back. isEnabled needs a connected client with both
 * queries finished or both failed. Purchases the manager reports are sent by SKU type to the
 * subscription or in-app callback, and the price, type and purchase calls delegate straight to the
 * client.
 */
package app.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArraySet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

import org.json.JSONObject;

import app.analytics.Analytics;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

class BillingController implements BillingManager.BillingListener {
  private static String TAG = pa.StringDecoder.c(new byte[]{}, "");
  /**
   * Starts true so isEnabled never waits on a query that was never issued; querySkuDetails sets
   * the matching flag to false.
   */
  boolean inAppDone = true;
  boolean subsDone = true;
  /**
   * Read only by isEnabled, where both must be true for the all-failed case to count.
   */
  boolean inAppFailed = false;
  boolean subsFailed = false;
  private Set<String> inAppSkus = new ArraySet<>();
  private Set<String> subsSkus = new ArraySet<>();
  /**
   * Null before init and after release; the delegating getters and purchase calls need init to
   * have run first.
   */
  private BillingManager client;

  private BillingController() {
  }

  public static BillingController getInstance() {
    return InstanceHolder.instance;
  }

  @Override
  public void onErrorCode(String errorStr, int errorCode) {
    Log.d(TAG, new StringBuilder().append(pa.StringDecoder.c(new byte[]{}, "")).append(errorStr).append(pa.StringDecoder.c(new byte[]{}, "")).append(errorCode).toString());
  }

  @Override
  public void onReady() {
  }

  @Override
  public void onResponseCode(int responseCode) {
    // Every response code is passed to BillingState's listener as a failure.
    BillingState.LISTENER.onFailure(responseCode);
  }

  @Override
  public void onPurchase(Purchase purchase) {

    ArrayList<String> skus = purchase.getSkus();
    Log.v(TAG, pa.StringDecoder.c(new byte[]{}, "") + skus);
    // A purchase with no SKU, or an empty first SKU, is logged and ignored; only the first SKU
    // decides the routing.
    if (skus.isEmpty()) {
      Log.v(TAG, pa.StringDecoder.c(new byte[]{}, ""));
      return;
    }
    String id = skus.get(0);
    DebugLog.debug(TAG, new StringBuilder().append(pa.StringDecoder.c(new byte[]{}, "")).append(purchase.toString()).toString());
    if (TextUtils.isEmpty(id)) {
      Log.e(TAG, pa.StringDecoder.c(new byte[]{}, ""));
      return;
    }

    // A subscription counts only if its SKU was registered through addSkus. Otherwise the in-app
    // set is checked, and a SKU found in neither set gets no callback.
    if (client.isSubscriptionPurchase(purchase) && subsSkus.contains(id)) {
      Log.v(TAG, pa.StringDecoder.c(new byte[]{}, ""));
      Analytics.trackCountEvent(pa.StringDecoder.c(new byte[]{}, ""), 1, true);
      String json = "";
      try {
        // Adds the package name under a decoded key. If parsing fails, json keeps its initial
        // value and onSubscriptionPurchased still runs.
        JSONObject origJson = new JSONObject(purchase.getOriginalJson());
        origJson.put(pa.StringDecoder.c(new byte[]{}, ""), BillingState.activity.getPackageName());
        json = origJson.toString();
      } catch (Exception e) {
        e.printStackTrace();
      }
      BillingState.LISTENER.onSubscriptionPurchased(json);
    } else if (inAppSkus.contains(id)) {
      Log.v(TAG, pa.StringDecoder.c(new byte[]{}, ""));
      Analytics.trackCountEvent(pa.StringDecoder.c(new byte[]{}, ""), 1, true);
      BillingState.LISTENER.onInAppPurchased(purchase.getOriginalJson(), purchase.getSignature());
    }
  }

  @Override
  public void onPurchaseResult(BillingResult billingResult, Purchase purchase, String error) {
    BillingState.LISTENER.onPurchaseResult(billingResult, purchase, error);

  }

  public void addSkus(String[] inAppsSkus, String[] subsSkus) {
    Log.v(TAG, pa.StringDecoder.c(new byte[]{}, ""));
    // Null or empty arrays are skipped. SKUs still join the sets even when querySkuDetails then
    // skips the query because there is no usable client.
    if (inAppsSkus != null && inAppsSkus.length > 0) {
      this.inAppSkus.addAll(Arrays.asList(inAppsSkus));
      querySkuDetails(pa.StringDecoder.c(new byte[]{}, ""), inAppsSkus);
    }

    if (subsSkus != null && subsSkus.length > 0) {
      this.subsSkus.addAll(Arrays.asList(subsSkus));
      querySkuDetails(pa.StringDecoder.c(new byte[]{}, ""), subsSkus);
    }
  }

  private void querySkuDetails(String type, String[] skusList) {
    // Queries only when a client exists with connection state above -1; otherwise the done flags
    // stay as they were.
    if (client != null && client.getConnectionState() > -1) {
      ArrayList<String> skus = new ArrayList(Arrays.asList(skusList));
      // The decoded type constant decides which done flag is cleared; both branches make the same
      // query call.
      if (TextUtils.equals(pa.StringDecoder.c(new byte[]{}, ""), type)) {
        inAppDone = false;
        client.querySkuDetails(type, skus, new QueryResponseListener(this, type));
      } else {
        subsDone = false;
        client.querySkuDetails(type, skus, new QueryResponseListener(this, type));
      }
    }
  }

  public void init(Activity activity) {

    // The manager reports back through this controller's BillingListener methods.
    client = new BillingManager(activity, this);
  }

  public void release(Activity activity) {
    if (client != null) {
      // With client nulled, isEnabled and isSubscriptionSku return false, and querySkuDetails and
      // restore do nothing.
      client.destroy();
      client = null;
    }
  }

  public void onResume(Activity activity) {

  }

  public void restore() {
    // Runs only at connection state 0, stricter than the above -1 check for SKU queries. The two
    // calls query purchase history for two decoded SKU types.
    if (client != null && client.getConnectionState() == 0) {


      client.queryPurchaseHistory(pa.StringDecoder.c(new byte[]{}, ""));
      client.queryPurchaseHistory(pa.StringDecoder.c(new byte[]{}, ""));
    }
  }

  public boolean isEnabled() {

    boolean connected = client != null && client.isConnected();


    boolean allQueried = inAppDone && subsDone;
    boolean allFailed = inAppFailed && subsFailed;
    // Example: connected, with in-app finished but subscriptions still querying, gives allQueried
    // false, so billing reports disabled unless both queries failed.
    boolean enabled = client != null && connected && (allQueried || allFailed);
    Log.v(TAG, new StringBuilder().append(pa.StringDecoder.c(new byte[]{}, "")).append(enabled).append(pa.StringDecoder.c(new byte[]{}, "")).append(connected).append(pa.StringDecoder.c(new byte[]{}, "")).append(inAppDone).append(pa.StringDecoder.c(new byte[]{}, "")).append(subsDone).append(pa.StringDecoder.c(new byte[]{}, "")).append(inAppFailed).append(pa.StringDecoder.c(new byte[]{}, "")).append(subsFailed).toString());
    return enabled;
  }

  public boolean isSubscriptionSku(String sku) {
    return client != null && client.isSubscriptionSku(sku);
  }

  public String getPrice(String skuId) {
    return client.getPrice(skuId);
  }

  public boolean purchase(String sku) {
    boolean purchase = client.purchaseSku(sku);

    Log.v(TAG, new StringBuilder().append(pa.StringDecoder.c(new byte[]{}, "")).append(purchase).toString());
    return purchase;
  }

  public boolean launchPurchaseFlow(String sku, String channelId, String orderId) {


    boolean launched = client.purchaseWithAmount(sku, channelId, orderId);
    Log.v(TAG, new StringBuilder().append(pa.StringDecoder.c(new byte[]{}, "")).append(launched).toString());
    return launched;
  }

  public String getSkuType(String sku) {
    return client.getSkuType(sku);
  }

  public long getPriceMicros(String sku) {
    return client.getPriceAmountMicros(sku);
  }

  public String getCurrency(String sku) {
    return client.getCurrencyCode(sku);
  }

  /**
   * Holder idiom: the JVM builds the instance lazily and thread-safely on the first getInstance
   * call.
   */
  private static final class InstanceHolder {
    static final BillingController instance = new BillingController();
  }
}
