/*
 * Hands a non-empty route response body to OrderManager.handleOrderListResponse, the reply path
 * for requestOrderList; empty bodies are ignored.
 */
package app.messaging;

import android.text.TextUtils;

import app.model.RouteInfo;

class OrderListCallback implements net.ResponseHandler{
    final OrderManager manager;

    OrderListCallback(OrderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(RouteInfo routeInfo) {
        if(!TextUtils.isEmpty(routeInfo.uri)) {
            manager.handleOrderListResponse(routeInfo.uri);
        }
    }
}
