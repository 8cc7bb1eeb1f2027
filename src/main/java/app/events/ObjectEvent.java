/*
 * Event that pairs a key with a JSONObject kept by reference, so later edits to it show in the
 * payload.
 */
package app.events;

import org.json.JSONObject;

import app.strings.StringDecoder;

public class ObjectEvent extends JsonEvent {
    public ObjectEvent(String key, JSONObject object) {
        put(StringDecoder.decode(new byte[]{}, ""), key);
        put(StringDecoder.decode(new byte[]{}, ""), object);
    }
}
