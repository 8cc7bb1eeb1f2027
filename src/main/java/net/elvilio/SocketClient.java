/*
 * Base class for a WebSocket client built on OkHttp; subclasses supply the four abstract
 * callbacks. connect opens a socket with a SocketListener, which posts each event to a main-thread
 * Handler, so those callbacks run on the main thread. The state moves from INIT to CONNECTING in
 * connect, to CONNECTED when OpenTask runs, and to CLOSED in close.
 */
package net.elvilio;

import okio.ByteString;

import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import strings.StringDecoder;

public abstract class SocketClient {
    private final String TAG = StringDecoder.decode(new byte[]{}, "");

    public SocketClient(String url) {
        this.mUrl = url;
    }

    private int mState = ReadyState.INIT;
    String mUrl = "";
    private final Handler HANDLER;
    private WebSocket socket;

    public interface ReadyState {
        int INIT = 64;
        int CONNECTING = 65;
        int CONNECTED = 66;
        int CLOSED = 67;
    }

    /**
     * The same listener instance is handed to every socket that connect creates; it reads the
     * handler only when events arrive, after construction.
     */
    private final WebSocketListener listener = new SocketListener(this);
    {
        HANDLER = new Handler(Looper.getMainLooper());
    }


    final void setState(int state) {
        this.mState = state;
    }

    /**
     * Does nothing if no socket was ever created. cancel drops the connection at once without a
     * close handshake, and the reference is kept, so a later send returns false.
     */
    public void close() {
        WebSocket ws = this.socket;
        if (ws != null) {
            try {
                ws.cancel();
            } catch (Exception ignored) {
            }
            setState(ReadyState.CLOSED);
        }
    }

    /**
     * The new socket is requested before the old one is cancelled. Each call builds a fresh
     * OkHttpClient with a 60-second ping interval and a 15-second connect timeout.
     */
    public void connect() {
        WebSocket old = this.socket;
        this.mState = ReadyState.CONNECTING;
        this.socket = new OkHttpClient()
                .newBuilder()
                .pingInterval(60, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build()
                .newWebSocket(new Request.Builder()
                        .url(mUrl)
                        .build(), listener);

        if (old != null) {
            old.cancel();
        }
    }

    public abstract void onOpen();

    public abstract void onClose(int code, String reason);

    public abstract void onTextMessage(String message);

    public abstract void onBinaryMessage(ByteBuffer bytes);


    public Handler getHandler() {
        return HANDLER;
    }

    /**
     * Returns false when connect was never called, because the null socket throws and the
     * exception is caught, or when OkHttp refuses the frame because the socket is closing or
     * closed or its outgoing queue is full.
     */
    public boolean send(byte[] buff) {
        try {
            return this.socket.send(ByteString.of(buff));
        } catch (Exception ignored) {

        }
        return false;
    }
}
