/*
 * Handles the result of acknowledging one purchase for BillingManager. On success it records the
 * purchase, tells the manager's listener, logs it and sends a purchase revenue event. Any other
 * response code does nothing.
 */
package app.billing;

import android.text.TextUtils;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import strings.StringDecoder;

class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    final BillingManager manager;
    final Purchase purchase;

    AcknowledgeListener(BillingManager manager, Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Response code 0 is the billing library's OK. Any other code leaves the purchase
        // unrecorded and the listener uncalled.
        if (billingResult.getResponseCode() == 0) {
            this.manager.queriedPurchases.add(this.purchase);
            if (this.manager.listener != null) {
                this.manager.listener.onPurchase(this.purchase);
                this.manager.listener.onPurchaseResult(billingResult, this.purchase, StringDecoder.decode(new byte[]{}, ""));
            }
            DebugLog.verbose(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + this.purchase.getOrderId());
            // The event is sent only when the purchase has a first SKU. Price micros divided by
            // 1,000,000 gives the amount; for example, 990000 micros becomes 0.99. The manager's
            // reset also happens only in this branch.
            if (!TextUtils.isEmpty(this.manager.getFirstSku(this.purchase))) {
                BillingFacade.logEvent(BillingConstants2.purchaseEventName, null, this.manager.getFirstSku(this.purchase), StringDecoder.decode(new byte[]{}, ""), -1L, this.purchase.getOrderId(), BillingFacade.getPriceMicros(this.manager.getFirstSku(this.purchase)) / 1000000.0d, BillingFacade.getCurrency(this.manager.getFirstSku(this.purchase)));
                this.manager.reset();
            }
        }
    }
}
