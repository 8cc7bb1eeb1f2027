/*
 * Wraps a Play Billing client for one activity: it connects on construction, defers work until the
 * client is ready, launches purchase flows for SKUs whose details are cached, and settles
 * completed purchases. Product details live in skuDetailsMap, and each lookup in this class locks
 * on that map. querySkuDetails also records which SKUs are in-app or subscription, so type checks
 * work before details arrive. A launch stores lastSku and lastAmount so that a later failed update
 * in onPurchasesUpdated can be logged against them, and logResult clears them when a launch fails.
 * Live updates and queried owned purchases both end in handlePurchase.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import codec.StringDecoder;
import model.PurchaseRecord;

public class BillingManager implements com.android.billingclient.api.PurchasesUpdatedListener {
    /**
     * Marks a connection state that has not been set, or an amount that could not be parsed from
     * an order id.
     */
    public static final int UNSET_CODE = -1;
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    private static final String LABEL = StringDecoder.decode(new byte[]{}, "");
    final BillingListener listener;
    com.android.billingclient.api.BillingClient billingClient;
    /**
     * Order id string of the purchase being launched, kept next to lastSku so that a failed update
     * can be logged with its amount; reset clears both.
     */
    String lastAmount = null;
    boolean ready;
    /**
     * Cleared on each successful owned-purchase query before the results are replayed.
     */
    final Set<com.android.billingclient.api.Purchase> queriedPurchases = new HashSet<>();
    /**
     * Starts as UNSET_CODE, so isConnected, and with it launchBillingFlow, report false until this
     * is set to zero.
     */
    int connectionState = UNSET_CODE;
    private final Activity mActivity;
    private String lastSku = null;
    private Set<String> inAppSkus = new ArraySet<>();
    private Set<String> subsSkus = new ArraySet<>();
    /**
     * Created on the first purchase call; SKUs are added here but not removed, so a repeated
     * purchase of the same SKU is ignored.
     */
    private Set<String> pendingSkus;
    /**
     * Cached product details keyed by SKU; every access in this class synchronizes on the map
     * itself.
     */
    final Map<String, com.android.billingclient.api.SkuDetails> skuDetailsMap = new HashMap<>();

    public BillingManager(Activity activity, BillingListener listener) {
        DebugLog.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        this.mActivity = activity;
        this.listener = listener;
        // Pending purchases are enabled and this manager receives every purchase update; the
        // connection starts at once with a ReadyNotifier as its follow-up task.
        billingClient = com.android.billingclient.api.BillingClient.newBuilder(this.mActivity)
                .enablePendingPurchases().setListener(this).build();
        DebugLog.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        startConnection(new ReadyNotifier(this));
    }

    final void reset() {
        lastSku = null;
        lastAmount = null;
    }

    /**
     * Runs the task at once when ready is set; otherwise it hands the task to a new connection
     * attempt through startConnection instead of dropping it.
     */
    private void executeWhenConnected(Runnable runnable) {
        if (ready) {
            runnable.run();
        } else {
            startConnection(runnable);
        }
    }

    /**
     * Runs a ConsumeTask for the SKU once connected and skips SKUs already in pendingSkus. The
     * first call creates the set, so the duplicate check can only match from the second call on.
     */
    public void purchase(String sku, String replacedSku) {
        if (pendingSkus == null) {
            pendingSkus = new HashSet<>();
        } else if (pendingSkus.contains(sku)) {
            DebugLog.verbose(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        pendingSkus.add(sku);
        ConsumeCallback callback = new ConsumeCallback(this);
        executeWhenConnected(new ConsumeTask(this, sku, callback));
    }

    public void destroy() {
        DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, ""));
        // The client is ended and cleared only when it reports ready; onQueryPurchasesResponse
        // checks for the cleared client.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    public Context getContext() {
        return mActivity;
    }

    public void queryPurchases() {
        executeWhenConnected(new QueryPurchasesTask(this));
    }

    public int getConnectionState() {
        return connectionState;
    }

    boolean isConnected() {
        return connectionState == 0;
    }

    /**
     * Returns true only for a zero response code, which the billing library uses for success; any
     * other code is logged first.
     */
    public boolean isSubscriptionSupported() {
        com.android.billingclient.api.BillingResult responseResult = billingClient
                .isFeatureSupported(StringDecoder.decode(new byte[]{}, ""));
        if (responseResult.getResponseCode() != 0) {
            DebugLog.debug(TAG,
                    StringDecoder.decode(new byte[]{}, "") + responseResult.getResponseCode());
        }
        return responseResult.getResponseCode() == 0;
    }

    public void startConnection(Runnable runnable) {
        billingClient.startConnection(new BillingConnectionListener(this, runnable));
    }

    /**
     * Cached details decide the type when present. Otherwise the SKU counts as a subscription if
     * querySkuDetails registered it as one or if it starts with a fixed prefix.
     */
    public boolean isSubscriptionSku(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                return TextUtils.equals(skuDetailsMap.get(sku).getType(),
                        StringDecoder.decode(new byte[]{}, ""));
            }
            return subsSkus.contains(sku)
                    || sku.startsWith(StringDecoder.decode(new byte[]{}, ""));
        }
    }

    public void queryPurchaseHistory(String skuType) {
        executeWhenConnected(new PurchaseHistoryTask(this, skuType));
    }

    /**
     * Returns an empty string when no details are cached for the SKU.
     */
    public String getPrice(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                com.android.billingclient.api.SkuDetails details = skuDetailsMap.get(sku);
                if (details != null) {
                    return details.getPrice();
                }
            }
            return "";
        }
    }

    /**
     * Logs a purchase-start event, then launches the flow only when details for the SKU are
     * cached. The order id is also the logged amount, so an empty or non-numeric id logs -1.
     */
    public boolean purchaseWithAmount(String sku, final String channelId, final String orderId) {
        long amount = UNSET_CODE;
        try {
            amount = Long.parseLong(orderId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String event = BillingEvents.PURCHASE_START;
        // The price is converted from micros to units; for example, 990000 micros is logged as
        // 0.99.
        BillingFacade.logEvent(event, null, sku, BillingFacade.isSubscriptionSku(sku)
                ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""), amount,
                null, BillingFacade.getPriceMicros(sku) / 1000000.0, BillingFacade.getCurrency(sku));
        synchronized (skuDetailsMap) {
            // Unknown SKU: the launch failure is logged, which also runs reset.
            if (!skuDetailsMap.containsKey(sku)) {
                logResult(sku, amount, false, StringDecoder.decode(new byte[]{}, ""));
                return false;
            }
            // Stored before launching so that onPurchasesUpdated and logResult can report against
            // this SKU and amount.
            lastSku = sku;
            lastAmount = orderId;
            return launchBillingFlow(skuDetailsMap.get(sku), channelId, orderId);
        }
    }

    public com.android.billingclient.api.SkuDetails getSkuDetails(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                return skuDetailsMap.get(sku);
            }
            return null;
        }
    }

    /**
     * Purchases with no account or order id, so the flow carries neither and the logged amount is
     * -1.
     */
    public boolean purchaseSku(String sku) {
        return purchaseWithAmount(sku, "", "");
    }

    public String getSkuType(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                com.android.billingclient.api.SkuDetails details = skuDetailsMap.get(sku);
                if (details != null) {
                    return details.getType();
                }
            }
            return "";
        }
    }

    /**
     * Returns 0 when the SKU has no cached details.
     */
    public long getPriceAmountMicros(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                com.android.billingclient.api.SkuDetails details = skuDetailsMap.get(sku);
                if (details != null) {
                    return details.getPriceAmountMicros();
                }
            }
            return 0;
        }
    }

    public String getCurrencyCode(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                com.android.billingclient.api.SkuDetails details = skuDetailsMap.get(sku);
                if (details != null) {
                    return details.getPriceCurrencyCode();
                }
            }
            return "";
        }
    }

    /**
     * Returns null for a null purchase, an empty SKU list or an empty first SKU; only the first
     * SKU is considered.
     */
    final String getFirstSku(com.android.billingclient.api.Purchase purchase) {
        if (purchase == null) {
            return null;
        }
        ArrayList<String> skus = purchase.getSkus();
        if (skus.isEmpty()) {
            return null;
        }
        String sku = skus.get(0);
        return TextUtils.isEmpty(sku) ? null : sku;
    }

    /**
     * Applies the same test as isSubscriptionSku to the purchase's first SKU, and a purchase with
     * no SKUs is not a subscription. The purchase itself must not be null.
     */
    public boolean isSubscriptionPurchase(com.android.billingclient.api.Purchase purchase) {
        synchronized (skuDetailsMap) {
            ArrayList<String> skus = purchase.getSkus();
            if (skus.isEmpty()) {
                return false;
            }
            String sku = skus.get(0);
            if (skuDetailsMap.containsKey(sku)) {
                return TextUtils.equals(skuDetailsMap.get(sku).getType(), StringDecoder.decode(new byte[]{}, ""));
            }
            return subsSkus.contains(sku)
                    || sku.startsWith(StringDecoder.decode(new byte[]{}, ""));
        }
    }

    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, @Nullable List<com.android.billingclient.api.Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        // The listener sees every response code before any purchase is handled, including the zero
        // code replayed from onQueryPurchasesResponse.
        listener.onResponseCode(responseCode);
        // Only a success code with a non-null list is handled here; a success code with a null
        // list falls into the error branch.
        if (responseCode == 0 && purchases != null) {
            for (com.android.billingclient.api.Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else {
            String error;
            error = StringDecoder.decode(new byte[]{}, "") + responseCode
                    + billingResult.getDebugMessage();
            // Code 1 is the library's user-cancel code; it gets a fixed message and a short toast
            // instead of the code and debug text.
            if (responseCode == 1) {
                error = StringDecoder.decode(new byte[]{}, "");
                Toast.makeText(mActivity, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
            }
            DebugLog.debug(TAG, error);
            // The error is logged against the last launched SKU only while that SKU is still set.
            // lastAmount may be null or non-numeric, and in that case the amount falls back to -1.
            if (!TextUtils.isEmpty(lastSku)) {
                long amount = UNSET_CODE;

                try {
                    amount = Long.parseLong(lastAmount);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String event = BillingEvents.PURCHASE_ERROR;
                String sku = lastSku;
                BillingFacade.logEvent(event, error, sku, BillingFacade.isSubscriptionSku(sku)
                        ? StringDecoder.decode(new byte[]{}, "")
                        : StringDecoder.decode(new byte[]{}, ""), amount, null,
                        BillingFacade.getPriceMicros(lastSku) / 1000000.0, BillingFacade.getCurrency(lastSku));
            }
        }
    }

    /**
     * Parses the order id as the logged amount, or -1 if it is not a number, then launches the
     * flow for the given details. Returns true only when the launch call answers with a zero code.
     */
    public boolean launchBillingFlow(com.android.billingclient.api.SkuDetails skuDetails, String channelId, String orderId) {
        long amount = UNSET_CODE;
        try {
            amount = Long.parseLong(orderId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Missing details count as a logged failure, which also clears lastSku and lastAmount.
        if (skuDetails == null) {
            logResult(lastSku, amount, false, StringDecoder.decode(new byte[]{}, ""));
            return false;
        }

        // When not connected, this returns false without logging and leaves lastSku set.
        if (!isConnected()) {
            return false;
        }

        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + channelId + StringDecoder.decode(new byte[]{}, "") + orderId);
        com.android.billingclient.api.BillingFlowParams billingFlowParams;

        // Account and profile identifiers are attached only when both channelId and orderId are
        // non-empty; if either is missing, neither is sent.
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(orderId)) {
            billingFlowParams = com.android.billingclient.api.BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails).build();
        } else {
            billingFlowParams = com.android.billingclient.api.BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails).setObfuscatedAccountId(channelId).setObfuscatedProfileId(orderId).build();
        }
        com.android.billingclient.api.BillingResult responseResult = billingClient.launchBillingFlow(mActivity, billingFlowParams);
        boolean resultOk = responseResult.getResponseCode() == 0;
        logResult(lastSku, amount, resultOk, responseResult.getDebugMessage());
        return resultOk;
    }

    public boolean purchaseDetails(com.android.billingclient.api.SkuDetails details) {
        return launchBillingFlow(details, "", "");
    }

    /**
     * Settles one purchase coming from a live update or from a replayed query.
     */
    private void handlePurchase(com.android.billingclient.api.Purchase purchase) {
        PurchaseRecord record = new PurchaseRecord();
        record.uid = BillingState.UID;
        if (purchase.getSkus() != null && !purchase.getSkus().isEmpty()) {
            record.sku = purchase.getSkus().get(0);
        }

        String purchaseMessage = String.format(StringDecoder.decode(new byte[]{}, ""),
                Boolean.valueOf(purchase.isAcknowledged()), Integer.valueOf(purchase.getPurchaseState()), purchase.getOriginalJson());
        DebugLog.debug(TAG, purchaseMessage);
        // Only the purchased state, 1 in the billing library, goes on; pending and unspecified
        // purchases are only logged.
        if (purchase.getPurchaseState() != 1) {
            return;
        }
        // Subscriptions are acknowledged and kept, while everything else is consumed so it can be
        // bought again; both calls finish asynchronously in their listeners.
        if (isSubscriptionPurchase(purchase)) {
            com.android.billingclient.api.AcknowledgePurchaseParams params = com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(params, new AcknowledgeListener(this, purchase));
        } else {
            com.android.billingclient.api.ConsumeParams params = com.android.billingclient.api.ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.consumeAsync(params, new ConsumeListener(this, purchase));
        }
        DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, "") + purchase + StringDecoder.decode(new byte[]{}, "") + purchase.getSignature() + purchase.isAutoRenewing());
    }

    /**
     * Logs a launch success or failure event and attaches the error text only on failure. A
     * failure also resets lastSku and lastAmount, so a later failed update is not logged against
     * them. Any exception thrown while logging is printed and swallowed, so a logging problem
     * cannot break the purchase call.
     */
    private void logResult(String sku, long amount, boolean valid, String error) {
        try {
            String event;
            if (valid) {
                event = BillingEvents.LAUNCH_SUCCESS;
            } else {
                event = BillingEvents.LAUNCH_FAILURE;
            }
            String errorMessage = null;
            if (!valid) {
                errorMessage = error;
            }
            BillingFacade.logEvent(event, errorMessage, sku, BillingFacade.isSubscriptionSku(sku)
                    ? StringDecoder.decode(new byte[]{}, "")
                    : StringDecoder.decode(new byte[]{}, ""), amount,
                    null, BillingFacade.getPriceMicros(sku) / 1000000.0, BillingFacade.getCurrency(sku));
            if (!valid) {
                reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Registers the SKUs in the in-app set when type matches one fixed type string and in the
     * subscription set otherwise, so isSubscriptionSku can classify them before details arrive.
     * The query itself runs once connected.
     */
    public void querySkuDetails(String type, List<String> skus, com.android.billingclient.api.SkuDetailsResponseListener responseListener) {
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), type)) {
            inAppSkus.addAll(skus);
        } else {
            subsSkus.addAll(skus);
        }
        executeWhenConnected(new SkuDetailsQueryTask(this, skus, type, responseListener));
    }

    /**
     * Ignores the result after destroy or on any non-zero code. Otherwise it empties
     * queriedPurchases and replays the owned purchases through onPurchasesUpdated with a built
     * success result, so they are acknowledged or consumed the same way as new purchases.
     */
    final void onQueryPurchasesResponse(com.android.billingclient.api.Purchase.PurchasesResult result) {
        if (billingClient == null || result.getResponseCode() != 0) {
            DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, "") + result.getResponseCode() + StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, ""));

        queriedPurchases.clear();

        com.android.billingclient.api.BillingResult.Builder builder = com.android.billingclient.api.BillingResult.newBuilder();
        builder.setResponseCode(0);
        onPurchasesUpdated(builder.build(), result.getPurchasesList());
    }

    /**
     * Receives the manager's purchase events; onResponseCode is called on every purchase update.
     */
    public interface BillingListener {
        void onPurchase(com.android.billingclient.api.Purchase purchase);

        void onErrorCode(String sku, int code);

        void onReady();

        void onResponseCode(int responseCode);

        void onPurchaseResult(com.android.billingclient.api.BillingResult billingResult, com.android.billingclient.api.Purchase purchase, String oldSkuInfo);
    }

    public interface ResponseCallback {
        void onCode(int responseCode);
    }
}
