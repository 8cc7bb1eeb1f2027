/*
 * Event that records a key and an integer amount under two decoded field names.
 */
package app.events;

import app.strings.StringDecoder;

public class CountEvent extends JsonEvent {
    public CountEvent(String key, int amount) {
        put(StringDecoder.decode(new byte[]{}, ""), key);
        put(StringDecoder.decode(new byte[]{}, ""), amount);
    }
}
