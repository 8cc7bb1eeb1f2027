/*
 * Payload carrying one network string, with no logic of its own.
 */
package request;

import app.model.RequestPayload;

public class NetworkRequest extends RequestPayload {
    public String network;
}
