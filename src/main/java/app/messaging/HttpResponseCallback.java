/*
 * Completes the fire-and-forget OkHttp tracking request sent by PaymentProcessor.openOffer,
 * logging the outcome at verbose level; neither path reports anything back to the processor.
 */
package app.messaging;

import android.util.Log;

import java.io.IOException;

import util.StringDecoder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class HttpResponseCallback implements Callback {
    final PaymentProcessor processor;

    HttpResponseCallback(PaymentProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Closing the response releases its connection back to OkHttp; the body is never read.
        response.close();
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }
}
