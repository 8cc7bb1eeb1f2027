/*
 * Passes a non-empty route response body to PurchaseManager.onProductsLoaded; a null or empty body
 * is dropped and the manager is not called.
 */
package app.messaging;

import android.text.TextUtils;

import app.model.RouteInfo;

class ExchangeSyncCallback implements net.ResponseHandler {
    final PurchaseManager manager;

    ExchangeSyncCallback(PurchaseManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(RouteInfo routeInfo) {
        if(!TextUtils.isEmpty(routeInfo.uri)) {
            manager.onProductsLoaded(routeInfo.uri);
        }
    }
}
