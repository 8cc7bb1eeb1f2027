/*
 * Wraps one OkHttp WebSocket and is also its listener, so it can track state and fan events out to
 * its own listener list. Each OkHttp callback records state where relevant and posts a notifier
 * through AppState's handler. That notifier walks mListeners and calls the same method on each,
 * with this object as the socket. Adding a listener is also posted, so a listener passed to the
 * constructor joins only when that task runs. Sending and closing go straight to the wrapped
 * socket.
 */
package app.websocket;

import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okio.ByteString;
import com.unity3d.sdk.core.AppState;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class SocketConnection extends WebSocketListener implements WebSocket {
    private final WebSocket socket;
    private int mState;
    private final String mUrl;
    /**
     * Receivers of events. Posted add tasks grow this list, and clearListeners, cancel and recycle
     * empty it directly.
     */
    final List<WebSocketListener> mListeners;

    public SocketConnection(final String url, final WebSocketListener listener) {
        this.mListeners = new LinkedList<WebSocketListener>();
        this.mUrl = url;
        // State is CONNECTING before the socket is built, so strategies counting pending sockets
        // see it at once.
        this.mState = ConnectionState.CONNECTING;
        this.addListener(listener);
        WebSocket webSocket = null;
        try {
            // Each connection builds its own client, which pings every 60 seconds, gives up
            // connecting after 15 seconds and retries on connection failure. This object receives
            // the socket's events.
            webSocket = new OkHttpClient().newBuilder().pingInterval(60L, TimeUnit.SECONDS).connectTimeout(15L, TimeUnit.SECONDS).retryOnConnectionFailure(true).build().newWebSocket(new Request.Builder().url(url).build(), this);
        } catch (IllegalArgumentException e) {
            // a host that is no URL fails this attempt like an unreachable one
            onFailure(null, e, null);
        }
        // The socket stays null when the URL was rejected; by then the state is already FAILURE
        // and a failure notifier is queued.
        this.socket = webSocket;
    }

    public void clearListeners() {
        try {
            this.mListeners.clear();
        } catch (Exception ex) {}
    }

    @Override
    public void onClosing(final WebSocket webSocket, final int code, final String reason) {
        AppState.getHandler().post(new ClosingNotifier(this, code, reason));
    }

    @Override
    public void cancel() {
        // Listeners are cleared first, so any notifier that runs afterwards reaches no one. The
        // socket is cancelled only if one exists.
        try {
            this.clearListeners();
            if (this.socket != null) {
                this.socket.cancel();
            }
        } catch (Exception ex) {}
    }

    @Override
    public boolean close(final int code, final String reason) {
        return this.socket.close(code, reason);
    }

    @Override
    public boolean send(final ByteString bytes) {
        return this.socket.send(bytes);
    }

    public int getState() {
        return this.mState;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public void recycle() {
        try {
            this.clearListeners();
            if (this.socket != null) {
                this.socket.cancel();
            }
        } catch (Exception ex) {}
    }

    @Override
    public boolean send(final String text) {
        return this.socket.send(text);
    }

    public void addListener(final WebSocketListener listener) {
        AppState.getHandler().post(new AddListenerTask(this, listener));
    }

    @Override
    public void onOpen(final WebSocket webSocket, final Response response) {
        this.mState = ConnectionState.CONNECTED;
        AppState.getHandler().post(new ResponseNotifier(this, response));
    }

    @Override
    public void onMessage(final WebSocket webSocket, final String text) {
        AppState.getHandler().post(new TextNotifier(this, text));
    }

    @Override
    public void onMessage(final WebSocket webSocket, final ByteString bytes) {
        AppState.getHandler().post(new BytesNotifier(this, bytes));
    }

    @Override
    public void onClosed(final WebSocket webSocket, final int code, final String reason) {
        this.mState = ConnectionState.CLOSED;
        AppState.getHandler().post(new ClosedNotifier(this, code, reason));

    }

    @Override
    public void onFailure(final WebSocket webSocket, final Throwable t, @Nullable final Response response) {
        this.mState = ConnectionState.FAILURE;
        AppState.getHandler().post(new FailureNotifier(this, t, response));

    }

    @Override
    public long queueSize() {
        return 0L;
    }

    @Override
    public Request request() {
        return null;
    }

    /**
     * Distinct codes compared with ==. CONNECTING is set at construction, CONNECTED on open,
     * CLOSED on close and FAILURE on failure.
     */
    public interface ConnectionState {
        int CLOSED = 80;
        int CONNECTED = 64;
        int CONNECTING = 48;
        int FAILURE = 96;
    }
}
