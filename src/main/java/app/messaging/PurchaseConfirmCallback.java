/*
 * Checks the reply to a purchase confirmation: a non-zero code logs the server message, while
 * success records one count event in Analytics. Null or empty bodies are ignored without parsing.
 */
package app.messaging;

import android.text.TextUtils;
import android.util.Log;

import app.model.RouteInfo;
import response.SimpleResponse;
import util.StringDecoder;
import com.unity3d.sdk.core.SdkInitializer;
import app.analytics.Analytics;

class PurchaseConfirmCallback implements net.ResponseHandler {
    final PurchaseManager manager;

    PurchaseConfirmCallback(PurchaseManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(RouteInfo routeInfo) {
        if(!TextUtils.isEmpty(routeInfo.uri)) {
            SimpleResponse r = SdkInitializer.getGson().fromJson(routeInfo.uri, SimpleResponse.class);

            if (r.code != 0) {
                Log.e(StringDecoder.decode(new byte[]{}, ""), r.message);
            } else {
                // Each successful reply adds a count of 1.
                Analytics.trackCountEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
            }
        }
    }
}
