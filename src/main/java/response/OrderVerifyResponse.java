/*
 * Answer whose typed data carries only the verified long order id.
 */
package response;

import app.model.ApiResponse;

public class OrderVerifyResponse extends ApiResponse<OrderVerifyResponse.OrderData> {
    public static class OrderData {
        public long orderId;
    }
}
