/*
 * HashMap that keeps a name and an extra value both as fields and as entries under decoded keys.
 */
package app.ads2;

import java.util.HashMap;

import codec.StringDecoder;

class ExtraParamsMap extends HashMap<String, Object> {
    final String extraValue;
    final String name;

    ExtraParamsMap(String name, String extraValue) {
        this.name = name;
        this.extraValue = extraValue;
        put(StringDecoder.decode(new byte[0], ""), name);
        put(StringDecoder.decode(new byte[0], ""), extraValue);
    }
}
