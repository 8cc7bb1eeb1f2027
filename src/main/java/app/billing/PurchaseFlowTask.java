/*
 * Defers the start of a purchase flow: the sku, channel and order id are captured now and handed
 * to the BillingController singleton when run() is called.
 */
package app.billing;

class PurchaseFlowTask implements Runnable {
    final String channelId;
    final String orderId;
    final String sku;

    PurchaseFlowTask(String sku, String channelId, String orderId) {
        this.sku = sku;
        this.channelId = channelId;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        BillingController.getInstance().launchPurchaseFlow(this.sku, this.channelId, this.orderId);
    }
}
