package app.websocket;

import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import bytes.ByteString;
import com.unity3d.sdk.core.b_2;
import http.HttpClient;
import http.Request;
import http.Response;
import http.WebSocket;
import http.WebSocketListener;

public class SocketConnection extends WebSocketListener implements WebSocket {
    private final WebSocket socket;
    private int mState;
    private final String mUrl;
    final List<WebSocketListener> mListeners;

    public SocketConnection(final String url, final WebSocketListener listener) {
        this.mListeners = new LinkedList<WebSocketListener>();
        this.mUrl = url;
        this.mState = ConnectionState.CONNECTING;
        this.addListener(listener);
        this.socket = new HttpClient().newBuilder().pingInterval(60L, TimeUnit.SECONDS).connectTimeout(15L, TimeUnit.SECONDS).retryOnConnectionFailure(true).build().newWebSocket(new Request.Builder().url(url).build(), this);
    }

    public void clearListeners() {
        try {
            this.mListeners.clear();
        } catch (Exception ex) {}
    }

    @Override
    public void onClosing(final WebSocket webSocket, final int code, final String reason) {
        b_2.getHandler().post(new ClosingNotifier(this, code, reason));
    }

    @Override
    public void cancel() {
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
        b_2.getHandler().post(new AddListenerTask(this, listener));
    }

    @Override
    public void onOpen(final WebSocket webSocket, final Response response) {
        this.mState = 64;
        b_2.getHandler().post(new ResponseNotifier(this, response));
    }

    @Override
    public void onMessage(final WebSocket webSocket, final String text) {
        b_2.getHandler().post(new TextNotifier(this, text));
    }

    @Override
    public void onMessage(final WebSocket webSocket, final ByteString bytes) {
        b_2.getHandler().post(new BytesNotifier(this, bytes));
    }

    @Override
    public void onClosed(final WebSocket webSocket, final int code, final String reason) {
        this.mState = 80;
        b_2.getHandler().post(new ClosedNotifier(this, code, reason));

    }

    @Override
    public void onFailure(final WebSocket webSocket, final Throwable t, @Nullable final Response response) {
        this.mState = 96;
        b_2.getHandler().post(new FailureNotifier(this, t, response));

    }

    @Override
    public long queueSize() {
        return 0L;
    }

    @Override
    public Request request() {
        return null;
    }

    public interface ConnectionState {
        int CLOSED = 80;
        int CONNECTED = 64;
        int CONNECTING = 48;
        int FAILURE = 96;
    }
}
