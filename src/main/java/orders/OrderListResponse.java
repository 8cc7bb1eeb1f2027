/*
 * Plain data holder: a list of order items, each carrying purchase data with its signature.
 */
package orders;

import java.util.List;

public class OrderListResponse {
    public List<OrderItem> items;

    public static class OrderItem {
        public String sku;
        public long id;
        public String purchaseData;
        public String signature;
        public String payload;
        public long expireTime;
    }
}
