package app.analytics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class EventFlushHandler extends Handler {
    final EventUploader2 uploader;

    EventFlushHandler(EventUploader2 uploader, Looper looper) {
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
