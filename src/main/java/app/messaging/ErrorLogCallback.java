/*
 * Parses a non-empty route response into a SimpleResponse and logs the server message at error
 * level when the code is non-zero; a successful reply produces no action.
 */
package app.messaging;

import android.text.TextUtils;
import android.util.Log;

import app.model.RouteInfo;
import response.SimpleResponse;
import util.StringDecoder;
import com.unity3d.sdk.core.SdkInitializer;

class ErrorLogCallback implements net.ResponseHandler {
    final PurchaseManager manager;

    ErrorLogCallback(PurchaseManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(RouteInfo routeInfo) {
        // A null or empty body skips parsing entirely, so nothing is logged.
        if(!TextUtils.isEmpty(routeInfo.uri)) {
            SimpleResponse r = SdkInitializer.getGson().fromJson(routeInfo.uri, SimpleResponse.class);

            if (r.code != 0) {
                Log.e(StringDecoder.decode(new byte[]{}, ""), r.message);
            }
        }
    }
}
