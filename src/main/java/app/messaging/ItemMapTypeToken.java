package app.messaging;

import java.util.HashMap;

import request.ReportRequest;

class ItemMapTypeToken extends P.a_2<HashMap<String, ReportRequest.ReportRequestData>> {
    final PurchaseManager manager;

    ItemMapTypeToken(PurchaseManager manager) {
        this.manager = manager;
    }
}
