/*
 * Turns a purchase-history answer into the shape of a current-purchases answer. Each history
 * record is rebuilt as a Purchase from its JSON and signature, wrapped together with the original
 * BillingResult, and passed to the owning task's manager. A non-OK result is only logged, and any
 * exception during the conversion is printed instead of reaching the billing library.
 */
package app.billing;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

class PurchaseHistoryListener implements PurchaseHistoryResponseListener {
    final PurchaseHistoryTask task;

    PurchaseHistoryListener(PurchaseHistoryTask task) {
        this.task = task;
    }

    @Override
    public void onPurchaseHistoryResponse(BillingResult result, List<PurchaseHistoryRecord> purchasesList) {


        try {
            // Response code 0 is BillingResponseCode.OK; for any other code the manager is never
            // called.
            if (result.getResponseCode() == 0) {
                final List<Purchase> purchases = new ArrayList<>();
                for (PurchaseHistoryRecord purch : purchasesList) {
                    purchases.add(new Purchase(purch.getOriginalJson(), purch.getSignature()));
                }
                final Purchase.PurchasesResult result2 = new Purchase.PurchasesResult(result, purchases);

                DebugLog.debug(pa.StringDecoder.c(new byte[]{}, ""), new StringBuilder().append(pa.StringDecoder.c(new byte[]{}, "")).append(result).append(pa.StringDecoder.c(new byte[]{}, "")).append(result2.getPurchasesList()).toString());
                task.manager.onQueryPurchasesResponse(result2);
            } else {
                Log.d(pa.StringDecoder.c(new byte[]{}, ""), String.format(pa.StringDecoder.c(new byte[]{}, ""), result.getResponseCode(), result.getDebugMessage()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
