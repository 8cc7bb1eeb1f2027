/*
 * Handles SKU detail query results. On response code 0 with a non-null list it caches each entry
 * in the manager's map by SKU, and then it always passes the original result to the task's
 * listener.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import java.util.List;
import strings.StringDecoder;

class SkuDetailsCallback implements SkuDetailsResponseListener {
    final SkuDetailsQueryTask task;

    SkuDetailsCallback(SkuDetailsQueryTask task) {
        this.task = task;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult responseCode, List<SkuDetails> skuDetails) {
        if (responseCode.getResponseCode() == 0 && skuDetails != null) {
            // Locking the shared map means other code that synchronizes on it never sees a
            // half-filled batch; a later entry with the same SKU replaces the earlier one.
            synchronized (this.task.manager.skuDetailsMap) {
                for (SkuDetails details : skuDetails) {
                    DebugLog.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + details);
                    this.task.manager.skuDetailsMap.put(details.getSku(), details);
                }
            }
        }
        // This runs for failures too, outside the lock, so the listener must check the code and
        // may receive a null list.
        this.task.listener.onSkuDetailsResponse(responseCode, skuDetails);
    }
}
