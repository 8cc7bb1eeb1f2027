/*
 * Event that records a name and a group under two decoded field names.
 */
package app.events;

import app.strings.StringDecoder;

public class NamedEvent extends JsonEvent {
    public NamedEvent(String name, String group) {
        put(StringDecoder.decode(new byte[]{}, ""), name);
        put(StringDecoder.decode(new byte[]{}, ""), group);
    }
}
