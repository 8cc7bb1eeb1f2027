package channel;

import okio.Buffer;

import java.io.IOException;
import java.nio.channels.FileChannel;

final class FileChannelCopier {

    private final FileChannel fileChannel;

    FileChannelCopier(FileChannel fileChannel) {
        this.fileChannel = fileChannel;
    }

    /** Copies {@code byteCount} bytes, starting at {@code position}, from this channel to {@code bufferedSink}. */
    public void copyTo(long position, Buffer bufferedSink, long byteCount) throws IOException {
        if (byteCount < 0) throw new IndexOutOfBoundsException();
        while (byteCount > 0) {
            long total = fileChannel.transferTo(position, byteCount, bufferedSink);
            position += total;
            byteCount -= total;
        }
    }

    /** Copies {@code byteCount} bytes from {@code bufferedSource} to this channel, starting at {@code position}. */
    public void copyFrom(long position, Buffer bufferedSource, long byteCount)
            throws IOException {

        if (byteCount < 0 || byteCount > bufferedSource.size()) {
            throw new IndexOutOfBoundsException();
        }
        while (byteCount > 0) {
            long total = fileChannel.transferFrom(bufferedSource, position, byteCount);
            position += total;
            byteCount -= total;
        }
    }
}
