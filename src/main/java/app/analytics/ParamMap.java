/*
 * A HashMap filled at construction with two decoded key-value entries; later puts with the same
 * keys replace them.
 */
package app.analytics;

import java.util.HashMap;

import app.strings.StringDecoder;

class ParamMap extends HashMap<String, Object> {
    ParamMap() {
        put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }
}
