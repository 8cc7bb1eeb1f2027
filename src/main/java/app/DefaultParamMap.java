package app;

import java.util.HashMap;

import strings.StringDecoder;

/**
 * HashMap whose instance initializer puts two decoded string entries at construction; callers can
 * still add or replace entries.
 */
class DefaultParamMap extends HashMap<String, Object> {
    {
        put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }
}
