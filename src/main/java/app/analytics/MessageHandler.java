/*
 * A Handler on the given looper that calls OfflineTracker.flushPending for message 1 and ignores
 * every other code, so the flush runs on that looper's thread.
 */
package app.analytics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MessageHandler extends Handler {
    final OfflineTracker tracker;

    MessageHandler(OfflineTracker tracker, Looper looper) {
        super(looper);
        this.tracker = tracker;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            tracker.flushPending();
        }
    }
}
