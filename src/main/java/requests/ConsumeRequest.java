/*
 * Consume payload carrying a single long id and no other state.
 */
package requests;

import app.model.RequestPayload;

public class ConsumeRequest extends RequestPayload {
    public long id;
}
