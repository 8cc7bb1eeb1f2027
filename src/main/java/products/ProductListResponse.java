/*
 * Response type whose ApiResponse payload splits entries into products and subscriptions; each
 * entry holds an id and a detail with its sku.
 */
package products;

import java.util.List;

import app.model.ApiResponse;

public class ProductListResponse extends ApiResponse<ProductListResponse.ProductListData> {
    public static class ProductListData {
        public List<ProductEntry> products;
        public List<ProductEntry> subscriptions;
    }

    public static class ProductEntry {
        public long id;
        public Detail detail;
    }

    public static class Detail {
        public String sku;
    }
}
