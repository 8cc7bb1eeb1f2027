package app.billing;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;

class ConsumeTask implements Runnable {
  final BillingManager billingManager;
  final String sku;
  final ConsumeResponseListener consumeListener;

  ConsumeTask(BillingManager BillingManager, String sku, ConsumeResponseListener consumeListener) {
    this.billingManager = BillingManager;
    this.sku = sku;
    this.consumeListener = consumeListener;
  }

  @Override
  public void run() {
    ConsumeParams.Builder consumeParams =
      ConsumeParams.newBuilder();
    consumeParams.setPurchaseToken(sku);

    billingManager.billingClient.consumeAsync(consumeParams.build(), consumeListener);
  }
}
