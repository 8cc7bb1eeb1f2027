/*
 * Purchase payload whose data holds a double price, its currency and the purchase JSON text.
 */
package requests;

import app.model.RequestPayload;

public class PurchaseRequest extends RequestPayload {
    public PurchaseRequestData data;

    public static class PurchaseRequestData {
        public double price;
        public String currency;
        public String purchaseJson;
    }
}
