/*
 * Runnable that marks the listener's client CLOSED and then delivers the close code and reason to
 * it.
 */
package net.elvilio;

final class CloseTask implements Runnable {
    final SocketListener socketListener;
    final int code;
    final String reason;

    CloseTask(SocketListener socketListener, int code, String reason) {
        this.socketListener = socketListener;
        this.code = code;
        this.reason = reason;
    }

    public void run() {
        // The state is set first, so onClose already sees CLOSED.
        socketListener.client.setState(SocketClient.ReadyState.CLOSED);
        socketListener.client.onClose(code, reason);
    }
}
