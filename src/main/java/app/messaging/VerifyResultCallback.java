package app.messaging;

import app.model.RouteInfo;

class VerifyResultCallback implements net.ResponseHandler {
    final PaymentProcessor processor;
    final String requestJson;
    final int requestType;

    VerifyResultCallback(PaymentProcessor processor, String requestJson, int requestType) {
        this.processor = processor;
        this.requestJson = requestJson;
        this.requestType = requestType;
    }

    @Override
    public void onResponse(RouteInfo routeInfo) {
        processor.handleVerifyResponse(requestJson, requestType, routeInfo.uri);
    }
}
