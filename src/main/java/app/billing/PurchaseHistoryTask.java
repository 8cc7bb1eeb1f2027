package app.billing;

import strings.StringDecoder;

class PurchaseHistoryTask implements Runnable {
    final BillingManager manager;
    final String sku;

    PurchaseHistoryTask(BillingManager manager, String sku) {
        this.manager = manager;
        this.sku = sku;
    }

    @Override
    public void run() {
        if (!this.sku.equals(StringDecoder.decode(new byte[]{}, "")) || this.manager.isSubscriptionSupported()) {
            this.manager.billingClient.queryPurchaseHistoryAsync(this.sku, new QueryListener(this));
        }
    }
}
