/*
 * Handles the reply to an order creation request: on success it logs an order event through
 * BillingFacade, then starts the purchase flow for the product with the channel id and the
 * server's order id. The subscription flag picks one of two decoded labels for the event.
 */
package app.messaging;

import android.text.TextUtils;
import android.util.Log;

import app.model.RouteInfo;
import response.OrderVerifyResponse;
import util.StringDecoder;
import com.unity3d.sdk.core.SdkInitializer;
import app.billing.BillingFacade;
import app.billing.BillingEvents;
import dialog.SdkFacade;

class OrderVerifyCallback implements net.ResponseHandler {
    final PurchaseManager manager;
    final String productId;
    final boolean isSubscription;

    OrderVerifyCallback(PurchaseManager manager, String productId, boolean isSubscription) {
        this.manager = manager;
        this.productId = productId;
        this.isSubscription = isSubscription;
    }

    @Override
    public void onResponse(RouteInfo routeInfo) {
        if(!TextUtils.isEmpty(routeInfo.uri)) {
            OrderVerifyResponse r = SdkInitializer.getGson().fromJson(routeInfo.uri, OrderVerifyResponse.class);

            // A non-zero code or missing data stops here, so no event is logged and no purchase
            // flow starts.
            if (r.code != 0) {
                Log.e(StringDecoder.decode(new byte[]{}, ""), r.message);

                return;
            }

            if (r.data == null) {
                return;
            }

            BillingFacade.logEvent(BillingEvents.orderEvent, null, productId, isSubscription ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""), r.data.orderId, null, -1.0, null);

            long orderId = r.data.orderId;
            // An order id of 0 becomes an empty string, while 1234 becomes "1234".
            String id = (orderId != 0) ? String.valueOf(orderId) : "";
            BillingFacade.launchPurchaseFlow(productId, SdkFacade.getInstance().getChannelId(), id);
        }
    }
}
