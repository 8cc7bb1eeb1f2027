/*
 * Asks the billing client for the purchase history of one SKU type; the results go to a
 * PurchaseHistoryListener built around this task.
 */
package app.billing;

import strings.StringDecoder;

class PurchaseHistoryTask implements Runnable {
    final BillingManager manager;
    final String skuType;

    PurchaseHistoryTask(BillingManager manager, String skuType) {
        this.manager = manager;
        this.skuType = skuType;
    }

    @Override
    public void run() {
        // The query is skipped only when the type equals the decoded value and the manager reports
        // subscriptions unsupported; any other type is always queried.
        if (!this.skuType.equals(StringDecoder.decode(new byte[]{}, "")) || this.manager.isSubscriptionSupported()) {
            this.manager.billingClient.queryPurchaseHistoryAsync(this.skuType, new PurchaseHistoryListener(this));
        }
    }
}
