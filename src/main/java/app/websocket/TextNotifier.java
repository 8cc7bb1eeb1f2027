/*
 * Delivers one text message to each listener registered on a connection when run, with the
 * connection given as the socket.
 */
package app.websocket;

import okhttp3.WebSocketListener;

class TextNotifier implements Runnable {
    final SocketConnection connection;
    final String text;

    TextNotifier(final SocketConnection connection, final String text) {
        this.connection = connection;
        this.text = text;
    }

    @Override
    public void run() {
        for (final WebSocketListener l : this.connection.mListeners) {
            l.onMessage(this.connection, this.text);
        }
    }
}
