/*
 * Tells the manager's listener that billing is ready, if a listener is set, and then writes a
 * debug log line whether or not a listener was called.
 */
package app.billing;

import android.util.Log;
import strings.StringDecoder;

class ReadyNotifier implements Runnable {
    final BillingManager manager;

    ReadyNotifier(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (this.manager.listener != null) {
            this.manager.listener.onReady();
        }
        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }
}
