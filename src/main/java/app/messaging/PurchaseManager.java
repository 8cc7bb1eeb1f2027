/*
 * Connects an in-app billing facade, a server message bridge and the ad manager around the
 * purchase flow. A loaded product list registers skus with billing and triggers a restore. Billing
 * callbacks send the purchase json to the server. Order lists and status updates come back through
 * event-bus code 16 and are turned into lists for AdManager. Purchase reports awaiting server
 * confirmation are held in pendingPurchases keyed by order id, written to a file on pause, read
 * back on resume and resent after each product load. Consumed order ids are kept in a file-backed
 * set so repeated consumption can be skipped.
 */
package app.messaging;

import ads.AdManager;

import app.analytics.Analytics;
import app.analytics.Logger;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.billing.BillingCallbacks;
import app.billing.BillingEvents;
import app.billing.BillingFacade;
import app.billing.BillingState;
import app.billing.CurrencyConverter;
import codec.StringDecoder;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.unity3d.sdk.core.OrderInfo;
import com.unity3d.sdk.core.AppState;
import com.unity3d.sdk.core.ProductInfo;
import com.unity3d.sdk.core.OrderRecord;
import com.unity3d.sdk.core.SdkInitializer;
import app.core.SessionManager;
import app.device.DebugLog;
import app.device.DeviceUtils;
import events.BusListener;
import events.EventBus;
import analytics3.EventReporter;
import app.model.ApiResponse;
import app.model.RouteInfo;
import unity.pomelo.PomeloBridge;
import orders.OrderListResponse;
import orders.OrderStatusResponse;
import products.ProductListResponse;
import reporting.ErrorReporter;
import requests.ChargeRequest;
import request.ConfigRequest;
import requests.ConsumeRequest;
import requests.PurchaseRequest;
import request.ReportRequest;
import tracking.revenue.RevenueTracker;
import analytics2.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Receives both billing callbacks and event-bus codes. Only activeItems is guarded by a lock, and
 * only inside trackActiveItem.
 */
public class PurchaseManager implements BillingCallbacks, BusListener {

    /**
     * getInstance creates this on first use. The constructor is public, so other instances can
     * still be built directly.
     */
    private static PurchaseManager INSTANCE = null;
    private static String TAG = "";

    static {
        // Assigned once in the static initializer, before any instance exists, and used as the tag
        // for every log call below.
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Maps an order id read from the purchase json to its report data. reportPurchase adds
     * entries; a status 3 update or retryPendingPurchases removes them. savePendingPurchases
     * clears the map after writing it to disk.
     */
    final Map<String, ReportRequest.ReportRequestData> pendingPurchases;
    /**
     * Holds orders whose expireTime had not passed when they were tracked. purgeExpiredItems
     * removes them once they expire.
     */
    private final List<OrderListResponse.OrderItem> activeItems;
    /**
     * Keyed by sku, so when a list has several orders for one sku, the last one wins.
     * requestPurchase checks this map to skip buying an item that is still active.
     */
    private final Map<String, OrderListResponse.OrderItem> itemsById;
    /**
     * Maps sku to order id and is filled from order lists and status 1 updates. removeOrderMapping
     * searches it by value.
     */
    private final Map<String, String> orderIdByProductId;
    /**
     * Maps purchaseData to order id. removeOrderMapping reads from it but never removes from it.
     */
    private final Map<String, String> orderIdByToken;
    /**
     * The most recent product list. It stays null until the first load succeeds; until then
     * findItemId returns -1 and onPurchasesReady does nothing.
     */
    private ProductListResponse.ProductListData lastResponse;
    private final boolean sandboxMode;

    public PurchaseManager() {
        this.sandboxMode = false;
        this.pendingPurchases = new HashMap<>();
        this.activeItems = new LinkedList<>();
        this.itemsById = new HashMap<>();
        this.orderIdByProductId = new HashMap<>();
        this.orderIdByToken = new HashMap<>();
    }

    /**
     * A nonzero response code logs the server message and returns early. In that case lastResponse
     * keeps its previous value and no restore or retry runs.
     */
    final void onProductsLoaded(String message) {
        ApiResponse response = SdkInitializer.getGson().fromJson(message, ProductListResponse.class);
        if (response.code != 0L) {
            Log.e(TAG, response.message);
            return;
        }
        Object payload = response.data;
        if (payload == null) return;
        ProductListResponse.ProductListData data = (ProductListResponse.ProductListData) payload;
        this.lastResponse = data;

        String[] skus = null;
        String[] subs = null;
        // The sku array has the same length as the list. An entry without detail leaves a null
        // slot, so three products where the second lacks detail give [a, null, c].
        if (data.products != null && data.products.size() > 0) {
            skus = new String[data.products.size()];
            for (int i = 0; i < data.products.size(); i++) {
                if (data.products.get(i).detail != null) {
                    skus[i] = data.products.get(i).detail.sku;
                }
            }
        }
        List<ProductListResponse.ProductEntry> subList = data.subscriptions;
        if (subList != null && subList.size() > 0) {
            subs = new String[subList.size()];
            for (int i = 0; i < subList.size(); i++) {
                if (subList.get(i).detail != null) {
                    subs[i] = subList.get(i).detail.sku;
                }
            }
        }
        // Skus are registered only when at least one list was non-empty. The user id is set before
        // addSkus. Appending "" turns the uid into a string.
        if (skus != null || subs != null) {
            BillingFacade.setUserId(SessionManager.getInstance().getUid() + "");
            BillingFacade.addSkus(skus, subs);
        }
        // Restore and retry run even when both lists are empty. The retry resends reports that
        // were restored from disk or left unconfirmed.
        BillingFacade.restore();
        retryPendingPurchases();
    }

    /**
     * Handles route index 1 from onEvent. Each order becomes an OrderInfo, is indexed by sku,
     * purchaseData and id, and may be tracked as active.
     */
    private void onOrdersLoaded(String message) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        OrderListResponse response = SdkInitializer.getGson().fromJson(message, OrderListResponse.class);
        if (response == null || response.items == null) return;
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

        List<OrderInfo> orderList = new LinkedList<>();
        for (OrderListResponse.OrderItem item : response.items) {
            OrderInfo info = new OrderInfo();
            info.id = item.sku;
            info.orderId = item.id + "";
            info.purchaseData = item.purchaseData;
            info.expireTime = item.expireTime;
            info.signature = item.signature;
            try {
                // The payload is parsed and re-serialized, then Base64 encoded without line
                // breaks. If the payload does not parse, developerPayload stays unset but the
                // order is still added.
                JSONObject obj = new JSONObject(item.payload);
                info.developerPayload = Base64.encodeToString(obj.toString().getBytes(), Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
            orderList.add(info);
            itemsById.put(item.sku, item);
            trackActiveItem(item);
            // Prices arrive in micros, so dividing by 1,000,000 gives units: 4,990,000 micros
            // becomes 4.99.
            BillingFacade.logEvent(BillingEvents.ORDER_RECEIVED, null, item.sku,
                    StringDecoder.decode(new byte[]{}, ""), item.id, item.purchaseData,
                    BillingFacade.getPriceMicros(item.sku) / 1000000.0d,
                    BillingFacade.getCurrency(item.sku));
            // Appending "" turns the numeric id into a string key. removeOrderMapping later
            // matches on that string.
            orderIdByProductId.put(item.sku, item.id + "");
            orderIdByToken.put(item.purchaseData, item.id + "");
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // The complete list is handed to AdManager in one call after the loop.
        AdManager.getInstance().setRewardList(orderList);
    }

    /**
     * Reads the sku from the purchase json. If a stored order for that sku has not expired, it is
     * only tracked again and no server request is made.
     */
    private void requestPurchase(String json) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        DebugLog.logVerbose(TAG, StringDecoder.decode(new byte[]{}, "") + json);
        String sku = null;
        try {
            JSONObject obj = new JSONObject(json);
            sku = obj.getString(StringDecoder.decode(new byte[]{}, ""));
            if (itemsById != null && !itemsById.isEmpty()) {
                OrderListResponse.OrderItem item = itemsById.get(sku);
                // Uses >=, so an order expiring exactly at the current server time still counts as
                // active.
                if (item != null && item.expireTime >= ServerTimeManager.getInstance().currentServerTime()) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                    trackActiveItem(item);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This count is recorded before sending. The second count below is recorded only when
        // sendEvent returns true.
        Analytics.trackCountEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
        PurchaseRequest request = new PurchaseRequest();
        PurchaseRequest.PurchaseRequestData data = new PurchaseRequest.PurchaseRequestData();
        if (!TextUtils.isEmpty(sku)) {
            data.price = BillingFacade.getPriceMicros(sku) / 1000000.0d;
            data.currency = BillingFacade.getCurrency(sku);
        }
        request.data = data;
        data.purchaseJson = json;
        // PurchaseConfirmCallback handles the server's reply to this request.
        if (PomeloBridge.getInstance().sendEvent(
                StringDecoder.decode(new byte[]{}, ""),
                request, new PurchaseConfirmCallback(this))) {
            Analytics.trackCountEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
        }
    }

    /**
     * Handles two reply shapes: a list of items, where each is handled by its status, or a single
     * status with the original request attached.
     */
    private void onOrderStatusUpdate(String message) {
        OrderStatusResponse response = SdkInitializer.getGson().fromJson(message, OrderStatusResponse.class);
        if (response.items != null) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            // The reported set is read from the file once per message, not once per item.
            HashSet<String> reported = loadReportedSet();
            List<OrderRecord> orderList = new LinkedList<>();
            for (OrderStatusResponse.OrderStatusItem item : response.items) {
                switch (item.status) {
                    // A status 1 item whose id is already in the reported set is logged and sent
                    // to ErrorReporter instead of being delivered. Any other status 1 item becomes
                    // an OrderRecord.
                    case 1:
                        if (reported.contains(item.id + "")) {
                            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + item.id);
                            ErrorReporter.reportError(StringDecoder.decode(new byte[]{}, "") + item.id);
                        } else {
                            OrderRecord record = new OrderRecord();
                            record.id = item.sku;
                            record.orderId = item.id + "";
                            record.purchaseData = item.purchaseData;
                            record.signature = item.signature;
                            try {
                                JSONObject obj = new JSONObject(item.payload);
                                record.developerPayload = Base64.encodeToString(obj.toString().getBytes(), Base64.NO_WRAP);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            orderList.add(record);
                            BillingFacade.logEvent(BillingEvents.ORDER_RECEIVED, null, item.sku,
                                    StringDecoder.decode(new byte[]{}, ""), item.id, item.purchaseData,
                                    BillingFacade.getPriceMicros(item.sku) / 1000000.0d,
                                    BillingFacade.getCurrency(item.sku));
                            orderIdByProductId.put(item.sku, item.id + "");
                            orderIdByToken.put(item.purchaseData, item.id + "");
                        }
                        break;
                    // A status 3 item's payload holds a nested object. A string field inside it is
                    // the key removed from pendingPurchases. Items with any other status are
                    // ignored.
                    case 3:
                        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                        try {
                            JSONObject reqObj = new JSONObject(item.payload);
                            JSONObject reqData = reqObj.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
                            String json = reqData.optString(StringDecoder.decode(new byte[]{}, ""));
                            if (pendingPurchases != null) {
                                pendingPurchases.remove(json);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            // setOffers is called even when no item was delivered, so AdManager may receive an
            // empty list.
            AdManager.getInstance().setOffers(orderList);
            return;
        }

        // Single-status branch: status 3 removes the pending entry named inside the request's
        // purchase json. A missing request ends in the catch, and the map is left unchanged.
        if (response.status == 3) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            try {
                String json = new JSONObject(
                        response.request.data.purchaseJson)
                        .optString(StringDecoder.decode(new byte[]{}, ""));
                if (pendingPurchases != null) {
                    pendingPurchases.remove(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + response.status);
        }
    }

    /**
     * Builds a report from the json, the signature and the package name. The entry is stored under
     * the order id from the json before sending, so it survives if no reply arrives.
     */
    private void reportPurchase(String json, String sig) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        Analytics.trackCountEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
        try {
            ReportRequest.ReportRequestData data = new ReportRequest.ReportRequestData();
            data.purchaseJson = json;
            data.signature = sig;
            data.packageName = AppState.getContext().getPackageName();
            String orderId = null;
            try {
                JSONObject obj = new JSONObject(json);
                orderId = obj.optString(StringDecoder.decode(new byte[]{}, ""), "");
                String sku = obj.optString(StringDecoder.decode(new byte[]{}, ""), "");
                if (!TextUtils.isEmpty(sku)) {
                    data.price = BillingFacade.getPriceMicros(sku) / 1000000.0d;
                    data.currency = BillingFacade.getCurrency(sku);
                }
                // An empty or unparsable order id is not stored. RemoveOrderCallback then receives
                // an empty string or null as its id.
                if (!TextUtils.isEmpty(orderId)) {
                    pendingPurchases.put(orderId, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ReportRequest request = new ReportRequest();
            request.data = data;
            // Any exception here, including one from sendEvent, is printed. The entry may already
            // be in pendingPurchases by then.
            if (PomeloBridge.getInstance().sendEvent(
                    StringDecoder.decode(new byte[]{}, ""),
                    request, new RemoveOrderCallback(this, orderId))) {
                Analytics.trackCountEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only code 37 is acted on; any other value passed with bus code 5 is ignored.
     */
    private void handleActionCode(int code) {
        if (code == 37) {
            requestPurchaseConfig();
        }
    }

    /**
     * Creates the instance on the first call and returns the same one on later calls.
     */
    public static PurchaseManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PurchaseManager();
        }
        return INSTANCE;
    }

    /**
     * Iterates over a copy because reportPurchase puts entries back into pendingPurchases during
     * the loop. Each entry is removed first and then resent. If its json yields an order id, the
     * entry is re-added under that id and waits for confirmation again.
     */
    private void retryPendingPurchases() {
        if (pendingPurchases != null && !pendingPurchases.isEmpty()) {
            HashMap<String, ReportRequest.ReportRequestData> snapshot = new HashMap<>(pendingPurchases);
            Iterator<Map.Entry<String, ReportRequest.ReportRequestData>> it = snapshot.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, ReportRequest.ReportRequestData> entry = it.next();
                pendingPurchases.remove(entry.getKey());
                ReportRequest.ReportRequestData data = entry.getValue();
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                reportPurchase(data.purchaseJson, data.signature);
                // This removes from the copy only; the live map was already updated above.
                it.remove();
            }
        }
    }

    /**
     * A read failure, a parse failure or a null result all give an empty set. Callers then treat
     * every id as not yet reported.
     */
    private HashSet<String> loadReportedSet() {
        try {
            String content = DeviceUtils.readFile(AppState.getContext(), StringDecoder.decode(new byte[]{}, ""), true);
            // StringSetTypeToken supplies the generic set type Gson needs to deserialize the file.
            HashSet<String> set = (HashSet) SdkInitializer.getGson().fromJson(content, new StringSetTypeToken(this).getType());
            return set != null ? set : new HashSet<>();
        } catch (Exception e) {
            return new HashSet<>();
        }
    }

    /**
     * Merges the file's map into pendingPurchases. Where keys match, values from the file replace
     * those in memory. Errors leave the map unchanged.
     */
    private void restorePendingPurchases() {
        try {
            String content = DeviceUtils.readFile(AppState.getContext(),
                    StringDecoder.decode(new byte[]{}, ""), true);
            if (!TextUtils.isEmpty(content)) {
                HashMap<String, ReportRequest.ReportRequestData> map = (HashMap)
                        SdkInitializer.getGson().fromJson(content, new ItemMapTypeToken(this).getType());
                if (map != null && !map.isEmpty()) {
                    pendingPurchases.putAll(map);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Runs on bus code 8. It drops items whose expireTime is strictly before the server time and
     * calls restore only if at least one was removed.
     */
    private void purgeExpiredItems() {
        try {
            if (activeItems.size() <= 0) return;
            boolean changed = false;
            Iterator<OrderListResponse.OrderItem> it = activeItems.iterator();
            while (it.hasNext()) {
                OrderListResponse.OrderItem item = it.next();
                if (item.expireTime < ServerTimeManager.getInstance().currentServerTime()) {
                    changed = true;
                    it.remove();
                }
            }
            if (changed) {
                BillingFacade.restore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the map as JSON, then clears it, so the entries live only in the file until onResume
     * reads them back. Gson turns an empty map into "{}", so the file is still written. If the
     * write throws, the clear is skipped and the entries stay in memory.
     */
    private void savePendingPurchases() {
        try {
            if (pendingPurchases != null) {
                String json = SdkInitializer.getGson().toJson(pendingPurchases);
                if (!TextUtils.isEmpty(json)) {
                    DeviceUtils.writeFile(AppState.getContext(),
                            StringDecoder.decode(new byte[]{}, ""), json, true);
                    pendingPurchases.clear();
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * With skipIfReported true, an id already in the reported set is skipped entirely. With false,
     * the consume request is sent again.
     */
    private void markConsumed(String orderId, boolean skipIfReported) {
        HashSet<String> reported = loadReportedSet();
        if (!skipIfReported || !reported.contains(orderId)) {
            long itemId = -1L;
            try {
                itemId = Long.parseLong(orderId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The id must parse as a non-negative long. Both "abc" and "-5" leave itemId below
            // zero, so the method logs and returns without changing any state.
            if (itemId < 0) {
                Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
                return;
            }
            removeOrderMapping(orderId, itemId);
            // The id is recorded and saved before the consume request is sent. A later skipping
            // call therefore ignores it even if the send fails.
            reported.add(orderId);
            saveReportedSet(reported);
            ConsumeRequest request = new ConsumeRequest();
            request.id = itemId;
            PomeloBridge.getInstance().sendEvent(
                    StringDecoder.decode(new byte[]{}, ""),
                    request, new ErrorLogCallback(this));
        }
    }

    /**
     * Requests two configuration keys. ExchangeSyncCallback handles the reply.
     */
    private void requestPurchaseConfig() {
        ConfigRequest request = new ConfigRequest();
        List<String> skus = new LinkedList<>();
        skus.add(StringDecoder.decode(new byte[]{}, ""));
        skus.add(StringDecoder.decode(new byte[]{}, ""));
        request.keys = skus;
        PomeloBridge.getInstance().sendEvent(
                StringDecoder.decode(new byte[]{}, ""),
                request, new ExchangeSyncCallback(this));
    }

    /**
     * Picks the subscription list or the product list and scans it in order, returning the id of
     * the first entry whose sku matches. It returns -1 when no list is loaded or no entry matches.
     */
    private long findItemId(String sku, boolean isSubscription) {
        ProductListResponse.ProductListData data = lastResponse;
        if (data == null) return -1L;
        List<ProductListResponse.ProductEntry> list = data.products;
        if (isSubscription) {
            list = data.subscriptions;
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ProductListResponse.ProductEntry entry = list.get(i);
                if (entry.detail != null && TextUtils.equals(entry.detail.sku, sku)) {
                    return entry.id;
                }
            }
        }
        return -1L;
    }

    public boolean isReady() {
        return BillingFacade.isEnabled();
    }

    /**
     * Any exception from requestPurchase is printed and not rethrown to the billing caller.
     */
    @Override
    public void onSubscriptionPurchased(String json) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        try {
            requestPurchase(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(int code, Object arg) {
        switch (code) {
            case 5:
                handleActionCode((Integer) arg);
                break;
            case 8:
                purgeExpiredItems();
                break;
            case 16:
                RouteInfo info = (RouteInfo) arg;
                try {
                    String route = info.route;
                    int routeIndex = -1;
                    // Compares the route's hash first and confirms with equals, as a string switch
                    // does. A route that matches neither leaves the index at -1 and is dropped.
                    int hash = route.hashCode();
                    if (hash != -1747266172) {
                        if (hash == 931331958 && route.equals(StringDecoder.decode(new byte[]{}, ""))) {
                            routeIndex = 1;
                        }
                    } else if (route.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        routeIndex = 0;
                    }
                    switch (routeIndex) {
                        case 0:
                            onOrderStatusUpdate(info.uri);
                            break;
                        case 1:
                            onOrdersLoaded(info.uri);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorReporter.reportError(StringDecoder.decode(new byte[]{}, "") + e.getMessage());
                }
                break;
        }
    }

    @Override
    public void onInAppPurchased(String json, String sig) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        reportPurchase(json, sig);
    }

    @Override
    public void onFailure(int errorCode) {
        // empty
    }

    /**
     * Builds ProductInfo only for entries that have detail and a non-empty price string from the
     * facade. Products go to setPlacements and subscriptions go to setBanners; a list that is
     * absent sends no call.
     */
    @Override
    public void onPurchasesReady() {
        ProductListResponse.ProductListData data = lastResponse;
        if (data == null) return;

        if (data.products != null) {
            List<ProductInfo> list = new LinkedList<>();
            for (ProductListResponse.ProductEntry entry : data.products) {
                String json = null;
                if (entry.detail != null) {
                    json = BillingFacade.getPrice(entry.detail.sku);
                }
                // Skipping here also guards the entry.detail reads below, because json stays null
                // when detail is null.
                if (TextUtils.isEmpty(json)) continue;
                ProductInfo info = new ProductInfo();
                info.id = entry.detail.sku;
                info.price = json;
                info.priceMicros = BillingFacade.getPriceMicros(info.id);
                info.currency = BillingFacade.getSkuType(entry.detail.sku);
                info.type = StringDecoder.decode(new byte[]{}, "");
                list.add(info);
            }
            AdManager.getInstance().setPlacements(list);
        }

        if (data.subscriptions != null) {
            List<ProductInfo> list = new LinkedList<>();
            for (ProductListResponse.ProductEntry entry : data.subscriptions) {
                String json = null;
                if (entry.detail != null) {
                    json = BillingFacade.getPrice(entry.detail.sku);
                }
                if (TextUtils.isEmpty(json)) continue;
                ProductInfo info = new ProductInfo();
                info.id = entry.detail.sku;
                info.price = json;
                info.priceMicros = BillingFacade.getPriceMicros(info.id);
                info.currency = BillingFacade.getSkuType(entry.detail.sku);
                info.type = StringDecoder.decode(new byte[]{}, "");
                list.add(info);
            }
            AdManager.getInstance().setBanners(list);
        }
    }

    /**
     * The server endpoint depends on whether the sku is a subscription. The item id comes from the
     * last product list; when it is -1, nothing is logged as started and nothing is sent.
     */
    public void submitCharge(String sku, String devPayload) {
        boolean isSub = BillingFacade.isSubscriptionSku(sku);
        String endpoint = isSub
                ? StringDecoder.decode(new byte[]{}, "")
                : StringDecoder.decode(new byte[]{}, "");
        long itemId = findItemId(sku, isSub);
        if (itemId < 0) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        ChargeRequest request = new ChargeRequest();
        request.itemId = itemId;
        // An empty payload leaves developerPayload at the request's default.
        if (!TextUtils.isEmpty(devPayload)) {
            request.developerPayload = devPayload;
        }
        // The order id, purchase data and price are not known yet, so -1, null and -1.0 are passed
        // to the start event.
        BillingFacade.logEvent(BillingEvents.CHARGE_STARTED, null, sku,
                isSub ? StringDecoder.decode(new byte[]{}, "")
                       : StringDecoder.decode(new byte[]{}, ""),
                -1L, null, -1.0d, null);
        PomeloBridge.getInstance().sendEvent(endpoint, request,
                new OrderVerifyCallback(this, sku, isSub));
    }

    @Override
    public void onPurchaseResult(BillingResult result, Purchase purchase, String event) {
        if (result.getResponseCode() == 0) {
            if (purchase == null) return;
            try {
                ArrayList<String> skus = purchase.getSkus();
                String firstSku = "";
                if (skus.size() > 0) {
                    firstSku = skus.get(0);
                }
                if (TextUtils.isEmpty(firstSku)) return;
                // Example: 1,990,000 micros gives 1.99 in the sku's currency. CurrencyConverter
                // then derives the value that is reported.
                double price = BillingFacade.getPriceMicros(firstSku) / 1000000.0d;
                String currency = BillingFacade.getCurrency(firstSku);
                String orderId = purchase.getOrderId();
                double value = CurrencyConverter.convertValue(currency, price);
                // The reporter and analytics events need a non-empty order id. RevenueTracker is
                // called either way.
                if (!TextUtils.isEmpty(purchase.getOrderId())) {
                    new EventReporter().track(event, value, orderId);
                }
                RevenueTracker.getInstance().logBillingPurchase(purchase, event, firstSku);
                if (!TextUtils.isEmpty(purchase.getOrderId())) {
                    AnalyticsTracker.getInstance().logEventWithValue(event, value);
                }
                String evtName = StringDecoder.decode(new byte[]{}, "");
                // The event name sent to ErrorReporter switches when the billing event equals one
                // specific value.
                if (TextUtils.equals(event, StringDecoder.decode(new byte[]{}, ""))) {
                    evtName = StringDecoder.decode(new byte[]{}, "");
                }
                ErrorReporter.logEvent(BillingState.activity.getApplicationContext(), evtName,
                        BillingFacade.getPrice(firstSku) + StringDecoder.decode(new byte[]{}, "")
                                + currency + StringDecoder.decode(new byte[]{}, "")
                                + BillingFacade.getPriceMicros(firstSku));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void init() {
        // empty
    }

    /**
     * Must run with an activity before billing or bus callbacks are expected. It starts the facade
     * with this object as the callback target and subscribes to four bus codes.
     */
    public void registerListeners(Activity activity) {
        BillingFacade.init(activity, this);
        EventBus.getInstance().register(this, 9);
        EventBus.getInstance().register(this, 16);
        EventBus.getInstance().register(this, 5);
        EventBus.getInstance().register(this, 8);
    }

    /**
     * Paired with onResume: pending reports move to disk here and back into memory there.
     */
    public void onPause(Activity activity) {
        savePendingPurchases();
    }

    public void onResume(Activity activity) {
        restorePendingPurchases();
    }

    /**
     * Consumes an order unless its id is already in the reported set.
     */
    public void consumeIfNew(String orderId) {
        markConsumed(orderId, true);
    }

    /**
     * Write failures are ignored, so the set on disk may miss ids that were just added.
     */
    private void saveReportedSet(HashSet<String> set) {
        try {
            DeviceUtils.writeFile(AppState.getContext(),
                    StringDecoder.decode(new byte[]{}, ""),
                    SdkInitializer.getGson().toJson(set), true);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Finds the first purchaseData mapped to the id, then the first sku mapped to it, and logs a
     * consumption event with both. The event is logged only when a sku matches. Only the sku
     * mapping is removed.
     */
    private void removeOrderMapping(String itemId, long longId) {
        String orderId = "";
        String productId = "";
        for (Map.Entry<String, String> entry : orderIdByToken.entrySet()) {
            if (itemId.equals(entry.getValue())) {
                orderId = entry.getKey();
                break;
            }
        }
        for (Map.Entry<String, String> entry : orderIdByProductId.entrySet()) {
            if (itemId.equals(entry.getValue())) {
                productId = entry.getKey();
                BillingFacade.logEvent(BillingEvents.ORDER_CONSUMED, null, productId,
                        StringDecoder.decode(new byte[]{}, ""), longId, orderId,
                        BillingFacade.getPriceMicros(productId) / 1000000.0d,
                        BillingFacade.getCurrency(productId));
                break;
            }
        }
        if (!TextUtils.isEmpty(productId)) {
            orderIdByProductId.remove(productId);
        }
    }

    /**
     * Null items are ignored. An item is appended only when its expireTime is at or after the
     * server time; an expired item is only logged.
     */
    private void trackActiveItem(OrderListResponse.OrderItem item) {
        if (item != null) {
            synchronized (activeItems) {
                if (item.expireTime >= ServerTimeManager.getInstance().currentServerTime()) {
                    activeItems.add(item);
                    Logger.d(TAG, StringDecoder.decode(new byte[]{}, "") + item.sku);
                } else {
                    Logger.d(TAG, StringDecoder.decode(new byte[]{}, "") + item.sku);
                }
            }
        }
    }
}
