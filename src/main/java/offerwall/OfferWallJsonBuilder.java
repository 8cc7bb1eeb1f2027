/*
 * Turns offer wall data into JSON strings and tracking URLs. buildOfferListJson serializes up to
 * maxNum offers and caches each listed offer by id in a map on the shared instance.
 * buildTrackingUrl and getClickUrl look offers up in that map, so they return an empty string for
 * any id that no earlier buildOfferListJson call listed. buildTrackingUrl also sends an analytics
 * event and fills a URL template with device, locale, network and Base64-encoded payment details.
 */
package offerwall;

import app.analytics.Analytics;
import app.analytics.UserInfo;
import app.device.ClientInfoUtils;
import app.device.NetworkUtils;

import com.unity3d.sdk.core.AppState;

import android.util.Base64;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;
import offerdata.OfferWallResponse;

public class OfferWallJsonBuilder {
    /**
     * Created on the first getInstance call and reused afterwards, so offersById persists across
     * calls.
     */
    private static OfferWallJsonBuilder INSTANCE;
    /**
     * Filled only by buildOfferListJson and never cleared, so ids from earlier lists stay
     * resolvable; a repeated id replaces the earlier offer.
     */
    private final Map<String, OfferWallResponse.Offer> offersById = new HashMap<>();

    public static OfferWallJsonBuilder getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new OfferWallJsonBuilder();
        }
        return INSTANCE;
    }

    /**
     * Returns the Wi-Fi address on Wi-Fi, the local interface address on other connections, and an
     * empty string when offline, so the URL placeholder is still replaced.
     */
    private String getIpAddress() {
        if (NetworkUtils.isNetworkConnected(AppState.getContext())) {
            if (NetworkUtils.isOnWifi(AppState.getContext())) {
                return NetworkUtils.getWifiIpAddress(AppState.getContext());
            } else {
                return NetworkUtils.getLocalIpAddress();
            }
        } else {
            return "";
        }
    }

    private String getSystemProperty() {
        return System.getProperty(StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * replaceAll treats the decoded string as a regular expression and removes every match, giving
     * a new id for each tracking URL.
     */
    private String generateRandomId() {
        String uuid = UUID.randomUUID().toString();
        return uuid.replaceAll(StringDecoder.decode(new byte[]{}, ""), "");
    }

    public String buildOfferListJson(String placement, int maxNum, List<OfferWallResponse.Offer> offers) {
        JSONArray offerArray = new JSONArray();
        JSONObject resultJson = new JSONObject();
        // A null or empty list takes the else branch, with status -1 and no offer list; otherwise
        // the status is 0.
        if (offers != null && offers.size() > 0) {
            // Stops at the smaller of the list size and maxNum; for example, 8 offers with maxNum
            // 5 serializes indices 0 to 4, and a maxNum of 0 or less gives an empty array that
            // still has status 0.
            for (int i = 0; i < offers.size() && i < maxNum; i++) {
                OfferWallResponse.Offer offer = offers.get(i);
                // A failure on one offer is printed and skipped, and that offer is neither added
                // nor cached, so the array can hold fewer entries than the loop visited.
                try {
                    JSONObject offerObj = new JSONObject();
                    offerObj.put(StringDecoder.decode(new byte[]{}, ""), offer.id);
                    offerObj.put(StringDecoder.decode(new byte[]{}, ""), offer.productId);
                    offerObj.put(StringDecoder.decode(new byte[]{}, ""), offer.name);
                    offerObj.put(StringDecoder.decode(new byte[]{}, ""), offer.description);
                    offerObj.put(StringDecoder.decode(new byte[]{}, ""), offer.icon);
                    offerArray.put(offerObj);
                    offersById.put(offer.id, offer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                resultJson.put(StringDecoder.decode(new byte[]{}, ""), 0);
                resultJson.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                resultJson.put(StringDecoder.decode(new byte[]{}, ""), placement);
                resultJson.put(StringDecoder.decode(new byte[]{}, ""), offerArray);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        } else {
            try {
                resultJson.put(StringDecoder.decode(new byte[]{}, ""), -1);
                resultJson.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                resultJson.put(StringDecoder.decode(new byte[]{}, ""), placement);
                // JSONObject.put with a null value removes the key, so the list field is absent
                // rather than JSON null.
                resultJson.put(StringDecoder.decode(new byte[]{}, ""), null);
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
        }
        return resultJson.toString();
    }

    /**
     * Produces an error result shaped like the empty-list case, but with the caller's code and
     * data; the list field is again left out by the null put.
     */
    public String buildErrorJson(String placement, int errorCode, String errorData) {
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put(StringDecoder.decode(new byte[]{}, ""), errorCode);
            resultJson.put(StringDecoder.decode(new byte[]{}, ""), errorData);
            resultJson.put(StringDecoder.decode(new byte[]{}, ""), placement);
            resultJson.put(StringDecoder.decode(new byte[]{}, ""), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultJson.toString();
    }

    public String buildTrackingUrl(String offerId) {
        // Only ids cached by buildOfferListJson resolve; anything else falls through to the empty
        // string.
        if (offersById.size() > 0) {
            OfferWallResponse.Offer offer = offersById.get(offerId);
            if (offer != null && offer.id.equalsIgnoreCase(offerId)) {
                String baseUrl = offer.trackingUrlTemplate;
                JSONObject paymentObj = new JSONObject();
                try {
                    long uid = UserInfo.getUidLong();
                    String token = UserInfo.getUidToken();
                    paymentObj.put(StringDecoder.decode(new byte[]{}, ""), offer.productId);
                    paymentObj.put(StringDecoder.decode(new byte[]{}, ""), offer.price);
                    paymentObj.put(StringDecoder.decode(new byte[]{}, ""), offer.currencyCode);
                    paymentObj.put(StringDecoder.decode(new byte[]{}, ""), offer.priceAmount);
                    paymentObj.put(StringDecoder.decode(new byte[]{}, ""), Locale.getDefault().getCountry());
                    paymentObj.put(StringDecoder.decode(new byte[]{}, ""), uid);
                    paymentObj.put(StringDecoder.decode(new byte[]{}, ""), token);
                    paymentObj.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    paymentObj.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    // The analytics event is sent every time a tracking URL is built for a known
                    // offer, before the URL is assembled.
                    sendOfferEvent(offer);
                    String paymentJson = paymentObj.toString();
                    // NO_WRAP keeps the Base64 text on one line so it can go into the URL without
                    // line breaks.
                    String encodedPayment = Base64.encodeToString(paymentJson.getBytes(), Base64.NO_WRAP);
                    // Each decoded placeholder is replaced literally at every occurrence, not as a
                    // regular expression, in the order shown.
                    return baseUrl
                            .replace(StringDecoder.decode(new byte[]{}, ""), generateRandomId())
                            .replace(StringDecoder.decode(new byte[]{}, ""), ClientInfoUtils.getClientInfo())
                            .replace(StringDecoder.decode(new byte[]{}, ""), Locale.getDefault().getCountry())
                            .replace(StringDecoder.decode(new byte[]{}, ""), getIpAddress())
                            .replace(StringDecoder.decode(new byte[]{}, ""), getSystemProperty())
                            .replace(StringDecoder.decode(new byte[]{}, ""), encodedPayment);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }
        return "";
    }


    /**
     * Returns the stored click URL for an offer cached by buildOfferListJson, or an empty string
     * otherwise.
     */
    public String getClickUrl(String offerId) {
        if (offersById.size() > 0) {
            OfferWallResponse.Offer offer = offersById.get(offerId);
            if (offer != null && offer.id.equalsIgnoreCase(offerId)) {
                return offer.clickUrl;
            }
        }
        return "";
    }

    /**
     * Builds an event from fixed decoded properties plus the offer's product, price and currency
     * and the locale country, then passes it to Analytics.trackObject; failures are printed and
     * swallowed so URL building continues.
     */
    private void sendOfferEvent(OfferWallResponse.Offer offer) {
        try {
            JSONObject eventObj = new JSONObject();
            JSONObject propsObj = new JSONObject();
            propsObj.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            propsObj.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            propsObj.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            propsObj.put(StringDecoder.decode(new byte[]{}, ""), offer.productId);
            propsObj.put(StringDecoder.decode(new byte[]{}, ""), offer.price);
            propsObj.put(StringDecoder.decode(new byte[]{}, ""), offer.priceAmount);
            propsObj.put(StringDecoder.decode(new byte[]{}, ""), offer.currencyCode);
            propsObj.put(StringDecoder.decode(new byte[]{}, ""), Locale.getDefault().getCountry());
            eventObj.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            eventObj.put(StringDecoder.decode(new byte[]{}, ""), propsObj);
            Analytics.trackObject(StringDecoder.decode(new byte[]{}, ""), eventObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
