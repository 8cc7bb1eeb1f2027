/*
 * Receives a RouteInfo, unlike the callbacks package's ResponseHandler, which receives
 * Message.Response.
 */
package net;

import app.model.RouteInfo;

public interface ResponseHandler {
    void onResponse(RouteInfo routeInfo);
}
