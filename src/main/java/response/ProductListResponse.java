/*
 * Answer whose data wraps an exchange list of products, each with an int id and type, a list of
 * Rules fields and a MediationConfig video-settings condition.
 */
package response;

import java.util.List;

import app.ads.MediationConfig;
import app.ads.Rules;
import app.model.ApiResponse;

public class ProductListResponse extends ApiResponse<ProductListResponse.ExchangeData> {
    public static class ExchangeData {
        public List<ProductItem> exchange;
    }

    public static class ProductItem {
        public int id;
        public List<Rules.RuleField> fields;
        public MediationConfig.VideoSettings condition;
        public int type;
    }
}
