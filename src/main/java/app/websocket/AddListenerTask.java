/*
 * Adds a listener to a connection's listener list when run, skipping it if already present, so
 * adding the same listener twice registers it once.
 */
package app.websocket;

import okhttp3.WebSocketListener;

class AddListenerTask implements Runnable {
    final WebSocketListener listener;
    final SocketConnection connection;

    AddListenerTask(final SocketConnection connection, final WebSocketListener listener) {
        this.connection = connection;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!this.connection.mListeners.contains(this.listener)) {
            this.connection.mListeners.add(this.listener);
        }
    }
}
