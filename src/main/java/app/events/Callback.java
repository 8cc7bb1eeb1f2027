/*
 * JsonEvent implements this by returning its live payload object, not a copy.
 */
package app.events;

import org.json.JSONObject;

/**
 * An analytics event: its JSON payload.
 */
public interface Callback {
    JSONObject toJson();
}
