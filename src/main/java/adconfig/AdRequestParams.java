/*
 * Holds the identifiers and optional bid data for one ad request. Values are set only in a
 * constructor and read back through getters, with no validation.
 */
package adconfig;

public class AdRequestParams {

    private String placementId;

    private String adId;

    private String adUnitId;

    private String adString;

    private Integer bidPrice;

    public AdRequestParams(String placementId, String adId) {
        // This form leaves adUnitId, adString and bidPrice null, so callers must null-check
        // getBidPrice before unboxing it.
        this(placementId, adId, null, null, null);
    }

    public String getAdId() {
        return adId;
    }

    public Integer getBidPrice() {
        return bidPrice;
    }

    public String getAdString() {
        return adString;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public AdRequestParams(String placementId, String adId, String adUnitId, String adString, Integer bidPrice) {
        this.placementId = placementId;
        this.adId = adId;
        this.adUnitId = adUnitId;
        this.adString = adString;
        this.bidPrice = bidPrice;
    }
}
