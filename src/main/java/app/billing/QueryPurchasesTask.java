/*
 * Runs one purchase query, and a second query when the manager reports subscription support.
 * Purchases from the second query are merged into the first result, which is then passed to
 * onQueryPurchasesResponse. Elapsed times and response codes are written to the debug log along
 * the way.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

class QueryPurchasesTask implements Runnable {
  final BillingManager billingManager;

  QueryPurchasesTask(BillingManager billingManager) {
    this.billingManager = billingManager;
  }

  @Override
  public void run() {
    // Both logged durations count from here, so the second one includes the time of the first
    // query.
    long now = System.currentTimeMillis();
    // Querying purchases


    Purchase.PurchasesResult inApp = billingManager.billingClient.queryPurchases(pa.StringDecoder.c(new byte[]{}, ""));
    DebugLog.verbose(pa.StringDecoder.c(new byte[]{}, ""), pa.StringDecoder.c(new byte[]{}, "") + (System.currentTimeMillis() - now) + pa.StringDecoder.c(new byte[]{}, ""));

    if (billingManager.isSubscriptionSupported()) {
      Purchase.PurchasesResult subscriptionResult = billingManager.billingClient.queryPurchases(pa.StringDecoder.c(new byte[]{}, ""));
      DebugLog.verbose(pa.StringDecoder.c(new byte[]{}, ""), pa.StringDecoder.c(new byte[]{}, "") + (System.currentTimeMillis() - now) + pa.StringDecoder.c(new byte[]{}, ""));

      DebugLog.verbose(pa.StringDecoder.c(new byte[]{}, ""), pa.StringDecoder.c(new byte[]{}, "") + subscriptionResult.getResponseCode() + pa.StringDecoder.c(new byte[]{}, "") + subscriptionResult.getPurchasesList().size());

      if (subscriptionResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
        // Subscription purchases are appended to the first result's list in place, so the single
        // forwarded result holds both. On failure the first result is forwarded alone.
        inApp.getPurchasesList().addAll(subscriptionResult.getPurchasesList());
      } else {
        DebugLog.error(pa.StringDecoder.c(new byte[]{}, ""), pa.StringDecoder.c(new byte[]{}, ""));
      }
    } else if (inApp.getResponseCode() == BillingClient.BillingResponseCode.OK) {
      DebugLog.verbose(pa.StringDecoder.c(new byte[]{}, ""), pa.StringDecoder.c(new byte[]{}, ""));
    } else {
      DebugLog.debug(pa.StringDecoder.c(new byte[]{}, ""), pa.StringDecoder.c(new byte[]{}, "") + inApp.getResponseCode());
    }

    billingManager.onQueryPurchasesResponse(inApp);
  }
}
