/*
 * Lets subclass constructors fill one JSONObject through put, and toJson returns that same object.
 */
package app.events;

import org.json.JSONObject;

/**
 * Base of the analytics events: the payload is filled by the constructors.
 */
abstract class JsonEvent implements Callback {
    private final JSONObject json = new JSONObject();

    final void put(String key, Object value) {
        try {
            // Null is stored as JSONObject.NULL so the key stays present; a plain null would
            // remove the key.
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject toJson() {
        return json;
    }
}
