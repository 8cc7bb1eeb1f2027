/*
 * Event that records a name and a session plus the wall-clock milliseconds at construction.
 */
package app.events;

import app.strings.StringDecoder;

public class TimedEvent extends JsonEvent {
    public TimedEvent(String name, String session) {
        put(StringDecoder.decode(new byte[]{}, ""), name);
        put(StringDecoder.decode(new byte[]{}, ""), session);
        put(StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());
    }
}
