/*
 * Builds a SkuDetailsParams from a list of SKU ids and a type and starts the asynchronous details
 * query. The reply goes through SkuDetailsCallback, which fills the manager's cache before it
 * calls the given listener.
 */
package app.billing;

import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import java.util.List;

class SkuDetailsQueryTask implements Runnable {
    final SkuDetailsResponseListener listener;
    final BillingManager manager;
    /**
     * This is a raw List, but it is handed straight to setSkusList, so its elements must be String
     * SKU ids.
     */
    final List skus;
    final String skuType;

    SkuDetailsQueryTask(BillingManager manager, List skus, String skuType, SkuDetailsResponseListener listener) {
        this.manager = manager;
        this.skus = skus;
        this.skuType = skuType;
        this.listener = listener;
    }

    @Override
    public void run() {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(this.skus).setType(this.skuType);
        this.manager.billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsCallback(this));
    }
}
