package net.elvilio;

/**
 * Runnable run on the main thread after the socket opens; it sets CONNECTED before calling onOpen,
 * so onOpen already sees that state.
 */
final class OpenTask implements Runnable {
    final SocketListener socketListener;
    OpenTask(SocketListener socketListener) {
        this.socketListener = socketListener;
    }

    public void run() {
        socketListener.client.setState(SocketClient.ReadyState.CONNECTED);
        socketListener.client.onOpen();
    }
}
