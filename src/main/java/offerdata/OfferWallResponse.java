/*
 * Plain data holders with public fields and no logic; Offer describes one entry of the list.
 */
package offerdata;

import java.util.List;

/** The own server's offer list answer: a result code and message, and the offers. */
public class OfferWallResponse {
    public long code;
    public String message;
    public List<Offer> data;

    public static class Offer {
        public String id;
        public String productId;
        public String name;
        public String description;
        public String icon;
        public String trackingUrlTemplate;
        public String clickUrl;
        public String price;
        public String currencyCode;
        /**
         * Numeric price, kept next to the price text and currencyCode.
         */
        public double priceAmount;
    }
}
