/*
 * Report payload whose data holds purchase JSON, its signature, the package name, a currency and a
 * double price.
 */
package request;

import app.model.RequestPayload;

public class ReportRequest extends RequestPayload {
    public ReportRequestData data;

    public static class ReportRequestData {
        public String purchaseJson;
        public String signature;
        public String packageName;
        public String currency;
        public double price;
    }
}
