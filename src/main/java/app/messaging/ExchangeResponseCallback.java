/*
 * Forwards a non-empty route response body to OrderManager.handleExchangeResponse, which parses it
 * and rebuilds the exchange rules; empty bodies are dropped.
 */
package app.messaging;

import android.text.TextUtils;

import app.model.RouteInfo;

class ExchangeResponseCallback implements net.ResponseHandler {
    final OrderManager manager;

    ExchangeResponseCallback(OrderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(RouteInfo routeInfo) {
        if(!TextUtils.isEmpty(routeInfo.uri)) {
            manager.handleExchangeResponse(routeInfo.uri);
        }
    }
}
