/*
 * Writes ten bytes from an okio Buffer into a temporary file at offset 0 through
 * FileChannelCopier, then reads four bytes from offset 6 back into a new Buffer.
 */
package channel;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

import okio.Buffer;

import org.junit.Test;

public class FileChannelCopierTest {

    @Test
    public void copiesARangeBetweenFileAndBuffer() throws Exception {
        File file = File.createTempFile("copier", ".bin");
        file.deleteOnExit();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw"); FileChannel channel = raf.getChannel()) {
            FileChannelCopier copier = new FileChannelCopier(channel);
            copier.copyFrom(0, new Buffer().writeUtf8("hello okio"), 10);

            Buffer sink = new Buffer();
            // Offset 6 of "hello okio" is where "okio" starts, so the four-byte range ends exactly
            // at the tenth byte.
            copier.copyTo(6, sink, 4);
            assertEquals("okio", sink.readUtf8());
        }
    }
}
