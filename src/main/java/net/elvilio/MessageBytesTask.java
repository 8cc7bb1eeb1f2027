package net.elvilio;

import buffer.ByteBlock;

import java.nio.ByteBuffer;

final class MessageBytesTask implements Runnable {
    final SocketListener socketListener;
    final ByteBlock bytes;

    MessageBytesTask(SocketListener socketListener, ByteBlock bytes) {
        this.socketListener = socketListener;
        this.bytes = bytes;
    }

    public void run() {
        socketListener.client.onBinaryMessage(ByteBuffer.wrap(bytes.toByteArray()));
    }
}
