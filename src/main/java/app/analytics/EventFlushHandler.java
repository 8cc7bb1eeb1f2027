/*
 * Handler that runs on the given Looper's thread and calls uploader.flush for messages whose what
 * is 1, the same pattern as BufferFlushHandler.
 */
package app.analytics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class EventFlushHandler extends Handler {
    final EventUploader uploader;

    EventFlushHandler(EventUploader uploader, Looper looper) {
        super(looper);
        this.uploader = uploader;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            uploader.flush();
        }
    }
}
