/*
 * Writes protobuf-style wire primitives into a growing in-memory buffer: base-128 varints,
 * little-endian fixed-width values, zigzag signed values and length-prefixed strings. No method
 * writes a field tag, including those without NoTag in their names, so callers must emit tags
 * themselves. toByteArray returns everything written so far. The static size helpers predict
 * varint lengths without touching the buffer.
 */
package app.proto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.strings.StringDecoder;

public final class ProtoOutputStream {
    public static final int FIXED32_SIZE = 4;
    public static final int FIXED64_SIZE = 8;
    /**
     * Every write appends here, and nothing is ever removed or reset.
     */
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    public void writeInt32(int value) throws IOException {
        writeInt32NoTag(value);
    }
    public void writeFixed32(int value) throws IOException {
        writeRawFixed32(value);
    }
    public void writeFloat(float value){
        writeRawFixed32(Float.floatToRawIntBits(value));
    }
    /**
     * Negative ints are widened to long and written as 64-bit varints, so they always take 10
     * bytes; for example, -1 becomes nine 0xFF bytes followed by 0x01.
     */
    public void writeInt32NoTag(int value){
        if (value >= 0) {
            writeUInt32NoTag(value);
        } else {
            // Must sign-extend.
            writeUInt64NoTag(value);
        }
    }
    public void writeRawByte(final int value){
        writeByte((byte) value);
    }
    /**
     * Low byte first: 0x12345678 is written as 78 56 34 12.
     */
    public void writeRawFixed32(int value){
        writeRawByte(value        & 0xFF);
        writeRawByte((value >>  8) & 0xFF);
        writeRawByte((value >> 16) & 0xFF);
        writeRawByte((value >> 24) & 0xFF);
    }

    /**
     * Emits 7 bits per byte, low bits first, setting the high bit on every byte but the last.
     * Example: 300 writes 0xAC and then 0x02. The unsigned shift makes a negative int end after 5
     * bytes, for example -1 gives FF FF FF FF 0F.
     */
    public void writeUInt32NoTag(int value) {
        while (true) {
            if ((value & ~0x7F) == 0) {
                writeRawByte(value);
                return;
            } else {
                // Write out the bottom 7 bits which are ready to be written out, followed
                // by set bit indicator.
                writeRawByte((value & 0x7F) | 0x80);
                value >>>= 7;
            }
        }
    }
    public void writeBool(boolean value) throws IOException {
        writeRawByte(value ? 1 : 0);
    }
    public void writeSFixed32NoTag(int value) throws IOException {
        writeRawFixed32(value);
    }
    /**
     * Zigzag maps small negatives to small varints, so -1 is written as the single byte 0x01.
     */
    public void writeSInt32NoTag(int value){
        writeUInt32NoTag(zigzag32(value));
    }
    public void writeUInt32(int value) throws IOException {
        writeUInt32NoTag(value);
    }
    public void writeRawBytes(byte[] value){
        writeRawBytesRange(value, 0, value.length);
    }
    public void writeFixed64(long value) throws IOException {
        writeRawFixed64(value);
    }
    public void writeInt64NoTag(long value){
        writeUInt64NoTag(value);
    }
    public void writeRawFixed64(long value){
        writeRawByte(((int) value)        & 0xFF);
        writeRawByte(((int) (value >>  8)) & 0xFF);
        writeRawByte(((int) (value >> 16)) & 0xFF);
        writeRawByte(((int) (value >> 24)) & 0xFF);
        writeRawByte(((int) (value >> 32)) & 0xFF);
        writeRawByte(((int) (value >> 40)) & 0xFF);
        writeRawByte(((int) (value >> 48)) & 0xFF);
        writeRawByte(((int) (value >> 56)) & 0xFF);
    }
    public void writeDouble(double value){
        writeRawFixed64(Double.doubleToRawLongBits(value));
    }
    /**
     * Same varint scheme on 64 bits, taking up to 10 bytes. The cast in the loop keeps only the
     * low 7 bits, which equal those of the long.
     */
    public void writeUInt64NoTag(long value){
        while (true) {
            if ((value & ~0x7FL) == 0) {
                writeRawByte((int) value);
                return;
            } else {
                writeRawByte(((int) value & 0x7F) | 0x80);
                value >>>= 7;
            }
        }
    }
    public void writeSFixed64(final long value) throws IOException {
        writeRawFixed64(value);
    }
    public void writeSInt64(final long value) throws IOException {
        writeUInt64NoTag(zigzag64(value));
    }
    /**
     * Bounds are checked by ByteArrayOutputStream, which throws IndexOutOfBoundsException for a
     * bad offset or length.
     */
    public void writeRawBytesRange(byte[] value, int offset, int length){
        buffer.write(value, offset, length);
    }
    public void writeUInt64(final long value) throws IOException {
        writeUInt64NoTag(value);
    }
    public void writeByte(byte value){
        buffer.write(value);
    }
    /**
     * Writes the encoded byte count as a varint, then the bytes themselves. getBytes with a
     * charset name can throw UnsupportedEncodingException, which is why this method declares
     * IOException.
     */
    public void writeString(String value) throws IOException{
        byte[] bytes = value.getBytes(StringDecoder.decode(new byte[]{}, ""));
        writeUInt32NoTag(bytes.length);
        writeRawBytes(bytes);
    }
    public byte[] toByteArray(){
        return buffer.toByteArray();
    }
    /**
     * The arithmetic shift spreads the sign bit, giving 0 to 0, -1 to 1, 1 to 2 and -2 to 3.
     */
    public static int zigzag32(int n) {
        return (n << 1) ^ (n >> 31);
    }
    /**
     * Returns how many bytes writeUInt64NoTag would produce by checking which 7-bit group holds
     * the highest set bit. Example: 300 gives 2, and any negative value gives 10.
     */
    public static int computeUInt64SizeNoTag(final long value) {
        if ((value & (0xffffffffffffffffL <<  7)) == 0) {
            return 1;
        }
        if ((value & (0xffffffffffffffffL << 14)) == 0) {
            return 2;
        }
        if ((value & (0xffffffffffffffffL << 21)) == 0) {
            return 3;
        }
        if ((value & (0xffffffffffffffffL << 28)) == 0) {
            return 4;
        }
        if ((value & (0xffffffffffffffffL << 35)) == 0) {
            return 5;
        }
        if ((value & (0xffffffffffffffffL << 42)) == 0) {
            return 6;
        }
        if ((value & (0xffffffffffffffffL << 49)) == 0) {
            return 7;
        }
        if ((value & (0xffffffffffffffffL << 56)) == 0) {
            return 8;
        }
        if ((value & (0xffffffffffffffffL << 63)) == 0) {
            return 9;
        }
        return 10;
    }

    /** Encode a ZigZag-encoded 64-bit value. ZigZag encodes signed integers
     * into values that can be efficiently encoded with varint.  (Otherwise,
     * negative values must be sign-extended to 64 bits to be varint encoded,
     * thus always taking 10 bytes on the wire.))  */
    public static long zigzag64(long n) {
        // Note:  the right-shift must be arithmetic
        return (n << 1) ^ (n >> 63);
    }
    /**
     * Matches writeUInt32NoTag, so negative values give 5. writeInt32NoTag writes 10 bytes for
     * those same values.
     */
    public static int computeUInt32SizeNoTag(final int value) {
        if ((value & (0xffffffff <<  7)) == 0) {
            return 1;
        }
        if ((value & (0xffffffff << 14)) == 0) {
            return 2;
        }
        if ((value & (0xffffffff << 21)) == 0) {
            return 3;
        }
        if ((value & (0xffffffff << 28)) == 0) {
            return 4;
        }
        return 5;
    }
}
