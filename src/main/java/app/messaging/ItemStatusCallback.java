/*
 * Does the same for OrderManager.reportEventWithExtra: a non-empty reply goes to
 * reportPurchaseResult with the request id and the cached item's type name, or the fallback name
 * when the id is unknown.
 */
package app.messaging;

import android.text.TextUtils;

import app.model.RouteInfo;

class ItemStatusCallback implements net.ResponseHandler {
    final OrderManager manager;
    final int requestId;

    ItemStatusCallback(OrderManager manager, int requestId) {
        this.manager = manager;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(RouteInfo routeInfo) {
        if(!TextUtils.isEmpty(routeInfo.uri)) {
            manager.reportPurchaseResult(requestId, routeInfo.uri, manager.itemTypeOf(manager.itemsById.get(requestId)));
        }
    }
}
