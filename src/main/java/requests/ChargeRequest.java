/*
 * Charge payload naming an item by its long id, plus a developer payload string.
 */
package requests;

import app.model.RequestPayload;

public class ChargeRequest extends RequestPayload {
    public long itemId;
    public String developerPayload;
}
