/*
 * Forwards the peer's closing code and reason to each registered listener when run, so listeners
 * learn the socket is shutting down before the final close event.
 */
package app.websocket;

import okhttp3.WebSocketListener;

class ClosingNotifier implements Runnable {
    final SocketConnection connection;
    final int code;
    final String reason;

    ClosingNotifier(final SocketConnection connection, final int code, final String reason) {
        this.connection = connection;
        this.code = code;
        this.reason = reason;
    }

    @Override
    public void run() {
        for (final WebSocketListener l : this.connection.mListeners) {
            l.onClosing(this.connection, this.code, this.reason);
        }
    }
}
