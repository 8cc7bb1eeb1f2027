/*
 * Event that carries a string key and a string value under two decoded field names.
 */
package app.events;

import app.strings.StringDecoder;

public class KeyValueEvent extends JsonEvent {
    public KeyValueEvent(String key, String value) {
        put(StringDecoder.decode(new byte[]{}, ""), key);
        put(StringDecoder.decode(new byte[]{}, ""), value);
    }
}
