/*
 * Request payload adding a list of string keys to RequestPayload's fields.
 */
package request;

import java.util.List;

import app.model.RequestPayload;

public class ConfigRequest extends RequestPayload {
    public List<String> keys;
}
