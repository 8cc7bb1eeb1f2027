/*
 * Records the outcome of one SKU details query for one SKU type on the shared controller, and
 * fires the purchases-ready callback once both types are done. A non-success code sets the failed
 * flag for its type, while a success or null result sets the done flag. The type is chosen by
 * comparing skuType to one fixed string, and any other type is treated as subscriptions. A failed
 * type never sets its done flag here, so the ready callback fires only after both the in-app and
 * subscription queries have succeeded.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import codec.StringDecoder;

class QueryResponseListener implements com.android.billingclient.api.SkuDetailsResponseListener {
    final String skuType;
    final BillingController billingManager;

    QueryResponseListener(BillingController billingManager, String skuType) {
        this.billingManager = billingManager;
        this.skuType = skuType;
    }

    @Override
    public void onSkuDetailsResponse(com.android.billingclient.api.BillingResult billingResult, List<com.android.billingclient.api.SkuDetails> skuDetailsList) {
        // A null billingResult counts as success.
        if (billingResult != null && billingResult.getResponseCode() != 0) {
            Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + skuType + StringDecoder.decode(new byte[]{}, "") + billingResult.getResponseCode() + StringDecoder.decode(new byte[]{}, "") + billingResult.getDebugMessage());
            if (TextUtils.equals(skuType, StringDecoder.decode(new byte[]{}, ""))) {
                billingManager.inAppFailed = true;
            } else {
                billingManager.subsFailed = true;
            }
        } else {
            Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + skuType);
            if (skuDetailsList != null) {
                Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + skuDetailsList.size());
            }
            if (TextUtils.equals(skuType, StringDecoder.decode(new byte[]{}, ""))) {
                billingManager.inAppDone = true;
            } else {
                billingManager.subsDone = true;
            }
        }
        if (billingManager.inAppDone && billingManager.subsDone) {
            BillingState.LISTENER.onPurchasesReady();
        }
    }
}
