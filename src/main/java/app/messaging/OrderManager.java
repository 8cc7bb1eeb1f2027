/*
 * Singleton that sends requests through PomeloBridge and turns the JSON replies into models pushed
 * to AdManager. queryItems fetches the exchange list, which handleExchangeResponse converts into
 * Rules and caches by id in itemsById. requestOrderList and onRefresh fetch orders, which
 * handleOrderListResponse converts through fillOrderInfo into Products, as handleOrderDetail does
 * for a single order. Replies to reportEvent and reportEventWithExtra go to reportPurchaseResult,
 * which reads itemsById for a type name, so an exchange reply must arrive first or the fallback
 * name is used.
 */
package app.messaging;

import ads.AdManager;
import app.ads.AdModels;
import app.ads.ErrorModels;
import app.ads.Rules;
import request.ConfigRequest;
import request.EventRequest;
import response.OrderListResponse;
import response.ProductListResponse;
import response.SimpleResponse;
import unity.pomelo.PomeloBridge;
import util.StringDecoder;
import events.BusListener;
import com.unity3d.sdk.core.SdkInitializer;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class OrderManager implements BusListener {
    public final String TAG = StringDecoder.decode(new byte[]{}, "");
    private static OrderManager INSTANCE = null;

    public void init() {
    }

    /**
     * Exchange items from the latest exchange reply, keyed by item id; refilled only when a reply
     * carries a non-empty list.
     */
    Map<Integer, ProductListResponse.ProductItem> itemsById = new HashMap<>();

    private OrderManager() {
    }

	/**
	 * A non-zero code logs the message and a null data block returns early; both leave itemsById
	 * and the campaign unchanged.
	 */
	void handleExchangeResponse(String response) {
        ProductListResponse r = SdkInitializer.getGson().fromJson(response, ProductListResponse.class);
        if (r.code != 0) {
            Log.e(TAG, r.message);

            return;
        }

        if (r.data == null) {
            return;
        }

        List<ProductListResponse.ProductItem> items = r.data.exchange;

        // A null or empty exchange list also keeps the previous cache and campaign.
        if (items != null && items.size() > 0) {
            List<Rules.Rule> originCampaign = new ArrayList<>();
            // Clearing first drops items missing from this reply; a duplicate id keeps the last
            // item in the map but still adds one Rule per entry.
            itemsById.clear();

            for (int i = 0; i < items.size(); i++) {
            	Rules.Rule campaign = new Rules.Rule();
                campaign.id = items.get(i).id;
                campaign.fields = items.get(i).fields;
                campaign.condition = items.get(i).condition;
                originCampaign.add(campaign);
                itemsById.put(items.get(i).id, items.get(i));
            }

            String campaignStr = SdkInitializer.getGson().toJson(originCampaign);
            AdManager.getInstance().setCampaign(campaignStr);
        }
    }

    /**
     * Errors are logged and null data returns early, so AdManager keeps its previous ad unit in
     * both cases.
     */
    void handleOrderListResponse(final String response) {
        OrderListResponse r = SdkInitializer.getGson().fromJson(response, OrderListResponse.class);
        if (r.code != 0) {
            Log.e(TAG, r.message);

            return;
        }

        if (r.data == null) {
            return;
        }


        List<OrderListResponse.OrderItem> items = r.data;

        // A non-empty list is sent as a JSON array of Products; an empty list sends a separate
        // constant string instead.
        if (items.size() > 0) {
            List<AdModels.Product> products = new LinkedList<>();

            for (int i = 0; i < items.size(); i++) {
                OrderListResponse.OrderItem item = items.get(i);
                AdModels.Product product = new AdModels.Product();
                fillOrderInfo(item, product);
                products.add(product);
            }

            String json = SdkInitializer.getGson().toJson(products);
            AdManager.getInstance().setAdUnit(json);
        } else {
            AdManager.getInstance().setAdUnit(StringDecoder.decode(new byte[]{}, ""));
        }
    }

    /**
     * Builds an ErrorDetail from a SimpleResponse reply, with status from the code, type from the
     * given name and count from the request id, then passes its JSON to
     * AdManager.isNetworkAvailable.
     */
    void reportPurchaseResult(int id, String response, String productType) {
        SimpleResponse r = SdkInitializer.getGson().fromJson(response, SimpleResponse.class);

        ErrorModels.ErrorDetail detail = new ErrorModels.ErrorDetail();
        detail.status = (int) r.code;
        detail.type = productType;
        detail.count = id;

        if (detail.status != 0) {
            detail.err = r.message;
        }

        String json = SdkInitializer.getGson().toJson(detail);
        AdManager.getInstance().isNetworkAvailable(json);
    }

    public static OrderManager getInstance() {
        if (INSTANCE == null) INSTANCE = new OrderManager();

        return INSTANCE;
    }

    /**
     * Sends a ConfigRequest holding one decoded key; the reply reaches handleExchangeResponse
     * through ExchangeResponseCallback.
     */
    public void queryItems(List<Integer> items) {
        ConfigRequest request = new ConfigRequest();
        LinkedList<String> keys = new LinkedList<>();
        keys.add(StringDecoder.decode(new byte[]{}, ""));
        request.keys = keys;
        PomeloBridge.getInstance().sendEvent(StringDecoder.decode(new byte[]{}, ""), request, new ExchangeResponseCallback(this));
    }

    /**
     * A null or empty order string makes Gson return null, so fillOrderInfo throws, the catch
     * prints it and the slot is not updated.
     */
    public void handleOrderDetail(String order) {
        try {
            OrderListResponse.OrderItem item = SdkInitializer.getGson().fromJson(order, OrderListResponse.OrderItem.class);
            AdModels.Product product = new AdModels.Product();
            fillOrderInfo(item, product);
            String productJson = SdkInitializer.getGson().toJson(product);
            AdManager.getInstance().setAdSlot(productJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The id doubles as the event type and rides in ItemReportCallback so the reply can be matched
     * to an entry in itemsById.
     */
    public void reportEvent(final int id, final Map<String, String> property) {
        EventRequest request = new EventRequest();
        request.type = id;
        request.params = property;
        request.tag = StringDecoder.decode(new byte[]{}, "");
        PomeloBridge.getInstance().sendEvent(StringDecoder.decode(new byte[]{}, ""), request, new ItemReportCallback(this, id));
    }

    public void reportEventWithExtra(final int id, String extra) {
        Map<String, String> property = new HashMap<>();
        // A null or empty extra is replaced by a decoded default before being stored under the
        // single property key.
        if (TextUtils.isEmpty(extra)) {
            extra = StringDecoder.decode(new byte[]{}, "");
        }
        property.put(StringDecoder.decode(new byte[]{}, ""), extra);
        EventRequest request = new EventRequest();
        request.type = id;
        request.params = property;
        request.tag = StringDecoder.decode(new byte[]{}, "");
        PomeloBridge.getInstance().sendEvent(StringDecoder.decode(new byte[]{}, ""), request, new ItemStatusCallback(this, id));
    }

    public void onRefresh(final String data) {
        requestOrderList();
    }

    @Override
    public void onEvent(final int event, final Object data) {
    }

    /**
     * Sends an empty ConfigRequest; the reply flows through OrderListCallback to
     * handleOrderListResponse.
     */
    public void requestOrderList() {
        ConfigRequest request = new ConfigRequest();
        PomeloBridge.getInstance().sendEvent(StringDecoder.decode(new byte[]{}, ""), request, new OrderListCallback(this));
    }

    public void onUserChanged(final String data) {

    }

    /**
     * quantity takes the nested product's id and type its type name, both skipped when productItem
     * is null. Statuses 3 and 4 each select their own state string, and any other status selects a
     * third. code is copied only for a non-empty error code.
     */
    private void fillOrderInfo(OrderListResponse.OrderItem item, AdModels.Product product) {
        product.id = item.id;
        if (item.productItem != null) {
            product.quantity = item.productItem.id;
            product.type = itemTypeOf(item.productItem);
        }
        product.amount = item.amount;
        product.label = item.label;
        if (item.status == 3) {
            product.state = StringDecoder.decode(new byte[]{}, "");
        } else if (item.status == 4) {
            product.state = StringDecoder.decode(new byte[]{}, "");
        } else {
            product.state = StringDecoder.decode(new byte[]{}, "");
        }

        if (item.error != null && !TextUtils.isEmpty(item.error.code)) {
            product.code = item.error.code;
        }
    }

    /**
     * Types 1, 2 and 4 map to their own names; a null item or any other type, such as 3, returns
     * the fallback name.
     */
    String itemTypeOf(ProductListResponse.ProductItem item) {
        if (item != null) {
            if (item.type == 1) {
                return StringDecoder.decode(new byte[]{}, "");
            }
            else if (item.type == 2) {
                return StringDecoder.decode(new byte[]{}, "");
            }
            else if (item.type == 4) {
                return StringDecoder.decode(new byte[]{}, "");
            }
        }

        return StringDecoder.decode(new byte[]{}, "");
    }
}
