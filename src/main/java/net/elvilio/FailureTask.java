package net.elvilio;

import strings.StringDecoder;

/**
 * Runnable posted to the client's main-thread handler after a socket failure; it passes one fixed
 * decoded text to onTextMessage.
 */
final class FailureTask implements Runnable {
    final SocketListener socketListener;

    FailureTask(SocketListener socketListener) {
        this.socketListener = socketListener;
    }

    public void run() {
        socketListener.client.onTextMessage(StringDecoder.decode(new byte[]{}, ""));
    }
}
