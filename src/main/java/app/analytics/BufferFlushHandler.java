/*
 * Handler that runs on the given Looper and calls flush on its EventUploader when a message's what
 * is 1; other messages are ignored.
 */
package app.analytics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class BufferFlushHandler extends Handler {
    final EventUploader connection;

    BufferFlushHandler(EventUploader connection, Looper looper) {
        super(looper);
        this.connection = connection;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            connection.flush();
        }
    }
}
