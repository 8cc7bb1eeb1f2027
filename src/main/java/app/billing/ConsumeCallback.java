/*
 * Forwards the result of a consume request to the BillingManager's listener through onErrorCode,
 * as the purchase token plus the raw response code, successful codes included.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

class ConsumeCallback implements ConsumeResponseListener {
    final BillingManager manager;

    ConsumeCallback(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        this.manager.listener.onErrorCode(purchaseToken, billingResult.getResponseCode());
    }
}
