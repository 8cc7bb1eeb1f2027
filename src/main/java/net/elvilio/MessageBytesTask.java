package net.elvilio;

import okio.ByteString;

import java.nio.ByteBuffer;

/**
 * Runnable that delivers a received binary frame on the main thread, copying the ByteString into a
 * new array and wrapping that in a ByteBuffer for onBinaryMessage.
 */
final class MessageBytesTask implements Runnable {
    final SocketListener socketListener;
    final ByteString bytes;

    MessageBytesTask(SocketListener socketListener, ByteString bytes) {
        this.socketListener = socketListener;
        this.bytes = bytes;
    }

    public void run() {
        socketListener.client.onBinaryMessage(ByteBuffer.wrap(bytes.toByteArray()));
    }
}
