/*
 * Receives billing events: purchase data readiness, completed subscription and in-app purchases,
 * purchase-flow results and failure codes.
 */
package app.billing;

public interface BillingCallbacks {
    void onPurchasesReady();

    void onSubscriptionPurchased(String purchaseJson);

    void onPurchaseResult(com.android.billingclient.api.BillingResult result, com.android.billingclient.api.Purchase purchase, String oldSku);

    void onInAppPurchased(String purchaseJson, String signature);

    void onFailure(int code);
}
