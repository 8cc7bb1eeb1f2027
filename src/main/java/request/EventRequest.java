/*
 * Event payload: an int type code, string-to-string parameters and a tag, all set directly.
 */
package request;

import java.util.Map;

import app.model.RequestPayload;

public class EventRequest extends RequestPayload {
    public int type;
    public Map<String, String> params;
    public String tag;
}
