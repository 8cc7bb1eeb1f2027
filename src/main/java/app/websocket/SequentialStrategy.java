/*
 * Starts hosts one after another instead of all at once. connection() builds the sorted candidates
 * and runs the starter immediately for the first host. The starter then schedules each later host
 * on a main-looper handler, and those timers are removed once any socket opens.
 */
package app.websocket;

import android.os.Handler;
import android.os.Looper;

import okhttp3.WebSocketListener;

import text.StringDecoder;

public class SequentialStrategy extends ConnectionStrategy {
    Handler mHandler;
    int nextIndex;
    WebSocketListener listener;
    Runnable mRunnable;

    SequentialStrategy(final ConnectionManager manager) {
        super(manager);
        this.nextIndex = 0;
        this.mHandler = new Handler(Looper.getMainLooper());
        this.listener = new RaceListener(this);
        this.mRunnable = new StaggeredStarter(this);
    }

    @Override
    public void connection() {
        super.connection();
        this.mRunnable.run();
    }

    @Override
    String getName() {
        return StringDecoder.decode(new byte[]{}, "");
    }
}
