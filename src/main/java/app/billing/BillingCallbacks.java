package app.billing;

public interface BillingCallbacks {
    void onPurchasesReady();

    void onSku(String sku);

    void onPurchaseResult(com.android.billingclient.api.BillingResult result, com.android.billingclient.api.Purchase purchase, String oldSku);

    void onSkuError(String sku, String error);

    void onFailure(int code);
}
