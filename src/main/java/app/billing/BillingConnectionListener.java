/*
 * Receives the Play Billing connection outcome for a BillingManager. A setup result of 0 marks the
 * manager ready and runs the optional success callback, and a disconnect clears the ready flag.
 */
package app.billing;

import android.util.Log;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import strings.StringDecoder;

class BillingConnectionListener implements BillingClientStateListener {
    final BillingManager manager;
    final Runnable onSetupSuccess;

    BillingConnectionListener(BillingManager manager, Runnable onSetupSuccess) {
        this.manager = manager;
        this.onSetupSuccess = onSetupSuccess;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        int rc = result.getResponseCode();
        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + rc);
        if (rc == 0) {
            this.manager.ready = true;
            if (this.onSetupSuccess != null) {
                this.onSetupSuccess.run();
            }
        }
        // The raw response code is stored for every result, failures included, and only after the
        // success callback has run, so that callback still sees the earlier connectionState.
        this.manager.connectionState = rc;
    }

    @Override
    public void onBillingServiceDisconnected() {
        this.manager.ready = false;
    }
}
