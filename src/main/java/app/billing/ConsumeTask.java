/*
 * Runnable that consumes one purchase token through the manager's billing client and hands the
 * outcome to the given listener.
 */
package app.billing;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;

class ConsumeTask implements Runnable {
  final BillingManager billingManager;
  final String purchaseToken;
  final ConsumeResponseListener consumeListener;

  ConsumeTask(BillingManager billingManager, String purchaseToken, ConsumeResponseListener consumeListener) {
    this.billingManager = billingManager;
    this.purchaseToken = purchaseToken;
    this.consumeListener = consumeListener;
  }

  @Override
  public void run() {
    ConsumeParams.Builder consumeParams =
      ConsumeParams.newBuilder();
    consumeParams.setPurchaseToken(purchaseToken);

    // consumeAsync returns at once; the outcome arrives only through consumeListener.
    billingManager.billingClient.consumeAsync(consumeParams.build(), consumeListener);
  }
}
