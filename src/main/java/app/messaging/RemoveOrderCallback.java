/*
 * Completes removal of a pending purchase: a successful reply counts an Analytics event and drops
 * the order key from PurchaseManager.pendingPurchases. A non-zero code only logs the server
 * message, so the entry stays in pendingPurchases.
 */
package app.messaging;

import android.text.TextUtils;
import android.util.Log;

import app.model.RouteInfo;
import response.SimpleResponse;
import util.StringDecoder;
import com.unity3d.sdk.core.SdkInitializer;
import app.analytics.Analytics;

class RemoveOrderCallback implements net.ResponseHandler {
    final PurchaseManager manager;
    final String orderKey;

    RemoveOrderCallback(PurchaseManager manager, String orderKey) {
        this.manager = manager;
        this.orderKey = orderKey;
    }

    @Override
    public void onResponse(RouteInfo routeInfo) {
        if(!TextUtils.isEmpty(routeInfo.uri)) {
            SimpleResponse r = SdkInitializer.getGson().fromJson(routeInfo.uri, SimpleResponse.class);

            if (r.code != 0) {
                Log.e(StringDecoder.decode(new byte[]{}, ""), r.message);
            } else {
                Analytics.trackCountEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
                // A null or empty key skips removal, so it never reaches the map.
                if (!TextUtils.isEmpty(orderKey)) {
                    manager.pendingPurchases.remove(orderKey);
                }
            }
        }
    }
}
