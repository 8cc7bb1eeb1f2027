/*
 * Writes the same varint, zigzag, fixed-width and boolean values through ProtoOutputStream and
 * through protobuf's CodedOutputStream, and requires byte-identical output. It then checks the
 * varint size helper and the ProtoByteUtils long and int round trips.
 */
package app.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class ProtoOutputStreamTest {

    @Test
    public void writesTheSameBytesAsProtobuf() throws Exception {
        ProtoOutputStream ours = new ProtoOutputStream();
        ours.writeUInt32NoTag(300);
        // As int32, -5 is sign-extended to a ten-byte varint. As sint32, -3 is zigzag-encoded to
        // 5, a single byte.
        ours.writeInt32NoTag(-5);
        ours.writeSInt32NoTag(-3);
        ours.writeRawFixed32(0x01020304);
        ours.writeUInt64NoTag(1L << 40);
        ours.writeBool(true);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream real = CodedOutputStream.newInstance(bytes);
        real.writeUInt32NoTag(300);
        real.writeInt32NoTag(-5);
        real.writeSInt32NoTag(-3);
        real.writeFixed32NoTag(0x01020304);
        real.writeUInt64NoTag(1L << 40);
        real.writeBoolNoTag(true);
        // CodedOutputStream buffers internally, so without flush the byte array would come out
        // short.
        real.flush();

        assertArrayEquals(bytes.toByteArray(), ours.toByteArray());
        assertEquals(CodedOutputStream.computeUInt32SizeNoTag(300), ProtoOutputStream.computeUInt32SizeNoTag(300));
        assertEquals(0x0102030405060708L, ProtoByteUtils.bytesToLong(ProtoByteUtils.longToBytes(0x0102030405060708L)));
        assertEquals(-7, ProtoByteUtils.bytesToInt(ProtoByteUtils.intToBytes(-7)));
    }
}
