package app.billing;

class TrackingTask implements Runnable {
    final String eventName;
    final String payload;
    final String sku;

    TrackingTask(String sku2, String eventName2, String payload2) {
        this.sku = sku2;
        this.eventName = eventName2;
        this.payload = payload2;
    }

    @Override
    public void run() {
        BillingManager2.getInstance().launchPurchaseFlow(this.sku, this.eventName, this.payload);
    }
}
