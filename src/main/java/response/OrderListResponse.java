/*
 * Answer whose data is a list of orders, each with an id, a status, a float amount, a label, its
 * ProductListResponse item and an OrderError code.
 */
package response;

import java.util.List;

import app.model.ApiResponse;

public class OrderListResponse extends ApiResponse<List<OrderListResponse.OrderItem>> {
    public static class OrderItem {
        public int id;
        public ProductListResponse.ProductItem productItem;
        public float amount;
        public String label;
        public int status;
        public OrderError error;
    }

    public static class OrderError {
        public String code;
    }
}
