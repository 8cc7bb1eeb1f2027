/*
 * Delivers one binary message to every listener registered on a connection when run, with the
 * connection itself given as the socket.
 */
package app.websocket;

import okio.ByteString;
import okhttp3.WebSocketListener;

class BytesNotifier implements Runnable {
    final ByteString bytes;
    final SocketConnection connection;

    BytesNotifier(final SocketConnection connection, final ByteString bytes) {
        this.connection = connection;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        for (final WebSocketListener l : this.connection.mListeners) {
            l.onMessage(this.connection, this.bytes);
        }
    }
}
