/*
 * Pairs a key with a string value under two decoded field names, and a null value stays as JSON
 * null.
 */
package app.events;

import app.strings.StringDecoder;

public class LabeledEvent extends JsonEvent {
    public LabeledEvent(String key, String value) {
        put(StringDecoder.decode(new byte[]{}, ""), key);
        put(StringDecoder.decode(new byte[]{}, ""), value);
    }
}
