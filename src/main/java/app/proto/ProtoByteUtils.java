/*
 * Static pass-throughs to ByteConverter for converting between byte arrays and int or long values.
 * Each Value-suffixed method calls the same converter method as its unsuffixed twin, so both names
 * give identical results, and any byte order or length rules come from ByteConverter.
 */
package app.proto;

import app.bytes.ByteConverter;

public class ProtoByteUtils {
    public static long bytesToLong(byte[] value){
        return ByteConverter.bytesToLong(value);
    }
    public static int bytesToInt(byte[] value){
        return ByteConverter.bytesToInt(value);
    }
    public static int bytesToIntValue(byte[] value){
        return ByteConverter.bytesToInt(value);
    }
    public static long bytesToLongValue(byte[] value){
        return ByteConverter.bytesToLong(value);
    }
    public static byte[] intToBytes(int value){
        return ByteConverter.intToBytes(value);
    }
    public static byte[] intToBytesValue(int value){
        return ByteConverter.intToBytes(value);
    }
    public static byte[] longToBytes(long value){
        return ByteConverter.longToBytes(value);
    }
    public static byte[] longToBytesValue(long value){
        return ByteConverter.longToBytes(value);
    }
}
