/*
 * Tells every listener registered on a connection that it opened, passing along the handshake
 * response, when run.
 */
package app.websocket;

import okhttp3.Response;
import okhttp3.WebSocketListener;

class ResponseNotifier implements Runnable {
    final SocketConnection connection;
    final Response response;

    ResponseNotifier(final SocketConnection connection, final Response response) {
        this.connection = connection;
        this.response = response;
    }

    @Override
    public void run() {
        for (final WebSocketListener l : this.connection.mListeners) {
            l.onOpen(this.connection, this.response);
        }
    }
}
