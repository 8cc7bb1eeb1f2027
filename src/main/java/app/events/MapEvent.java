/*
 * Event that pairs a key with a map copied into a nested JSONObject; a null map is stored as JSON
 * null, not left out.
 */
package app.events;

import java.util.Map;

import org.json.JSONObject;

import app.strings.StringDecoder;

public class MapEvent extends JsonEvent {
    public MapEvent(String key, Map<String, Object> value) {
        put(StringDecoder.decode(new byte[]{}, ""), key);
        put(StringDecoder.decode(new byte[]{}, ""), value == null ? null : new JSONObject(value));
    }
}
