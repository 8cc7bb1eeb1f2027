/*
 * Plain data holder pairing an overall status with per-order statuses and a ReportRequest.
 */
package orders;

import java.util.List;

import request.ReportRequest;

public class OrderStatusResponse {
    public int status;
    public List<OrderStatusItem> items;
    public ReportRequest request;

    public static class OrderStatusItem {
        /**
         * Status of this one order, apart from the outer status.
         */
        public int status;
        public long id;
        public String sku;
        public String purchaseData;
        public String signature;
        public String payload;
    }
}
