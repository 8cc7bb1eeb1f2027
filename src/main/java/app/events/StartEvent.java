/*
 * Event that stamps its creation time in epoch milliseconds.
 */
package app.events;

import app.strings.StringDecoder;

public class StartEvent extends JsonEvent {
    public StartEvent() {
        put(StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());
    }
}
