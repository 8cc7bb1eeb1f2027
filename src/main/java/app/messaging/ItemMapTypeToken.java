/*
 * Captures HashMap<String, ReportRequest.ReportRequestData> as a Gson type so a JSON object
 * deserializes into a typed map despite erasure.
 */
package app.messaging;

import java.util.HashMap;

import request.ReportRequest;

class ItemMapTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String, ReportRequest.ReportRequestData>> {
    final PurchaseManager manager;

    ItemMapTypeToken(PurchaseManager manager) {
        this.manager = manager;
    }
}
