/*
 * Keeps the original request JSON and request type across an asynchronous network call. When the
 * answer arrives, it passes them to PaymentProcessor.handleOffersResponse together with the uri of
 * the returned route.
 */
package app.messaging;

import app.model.RouteInfo;

class OffersCallback implements net.ResponseHandler {
    final PaymentProcessor processor;
    final String requestJson;
    final int requestType;

    OffersCallback(PaymentProcessor processor, String requestJson, int requestType) {
        this.processor = processor;
        this.requestJson = requestJson;
        this.requestType = requestType;
    }

    @Override
    public void onResponse(RouteInfo routeInfo) {
        processor.handleOffersResponse(requestJson, requestType, routeInfo.uri);
    }
}
