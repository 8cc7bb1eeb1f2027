/*
 * Handles the result of consuming one purchase. On an OK result it adds the purchase to the
 * manager's queried list and notifies the manager's listener if one is set. When the purchase has
 * a first SKU, it also logs a purchase event with price and currency, then resets the manager.
 * Non-OK results are ignored.
 */
package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

class ConsumeListener implements ConsumeResponseListener {

  final BillingManager billingManager;
  final Purchase purchase;


  ConsumeListener(BillingManager billingManager, Purchase purchase) {
    this.billingManager = billingManager;
    this.purchase = purchase;
  }

  @Override
  public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {

    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
      billingManager.queriedPurchases.add(purchase);

      if (billingManager.listener != null) {
        billingManager.listener.onPurchase(purchase);
        billingManager.listener.onPurchaseResult(billingResult, purchase, pa.StringDecoder.c(new byte[]{}, ""));
      }

      DebugLog.verbose(pa.StringDecoder.c(new byte[]{}, ""), pa.StringDecoder.c(new byte[]{}, "") + purchase.getOriginalJson());

      if (!TextUtils.isEmpty(billingManager.getFirstSku(purchase))) {
        // -1 stays when lastAmount is not a parseable long (for example null or "9.99"), and
        // logEvent then omits the amount because it is not positive.
        long price = -1;
        try {
          price = Long.parseLong(billingManager.lastAmount);
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Price micros are divided by 1e6, so 990000 becomes 0.99.
        BillingFacade.logEvent(BillingConstants2.purchaseEventName, null, billingManager.getFirstSku(purchase), pa.StringDecoder.c(new byte[]{}, ""), price, purchase.getOrderId(),
                BillingFacade.getPriceMicros(billingManager.getFirstSku(purchase)) / 1e6, BillingFacade.getCurrency(billingManager.getFirstSku(purchase)));
        billingManager.reset();
      }
    }

  }
}
