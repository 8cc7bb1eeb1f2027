/*
 * Passes a failure's error and HTTP response, which may be null, to every listener registered on a
 * connection when run, reporting the connection as the socket.
 */
package app.websocket;

import okhttp3.Response;
import okhttp3.WebSocketListener;

class FailureNotifier implements Runnable {
    final SocketConnection connection;
    final Throwable error;
    final Response response;

    FailureNotifier(final SocketConnection connection, final Throwable error, final Response response) {
        this.connection = connection;
        this.error = error;
        this.response = response;
    }

    @Override
    public void run() {
        for (final WebSocketListener l : this.connection.mListeners) {
            l.onFailure(this.connection, this.error, this.response);
        }
    }
}
