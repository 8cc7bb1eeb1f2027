package app.messaging;

import android.util.Log;

import java.io.IOException;

import util.StringDecoder;
import x.C_2;
import x.X_2;

class HttpResponseCallback implements x.q_2 {
    final PaymentProcessor processor;

    HttpResponseCallback(PaymentProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void a(C_2 call, IOException e) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + e.getMessage());
    }

    @Override
    public void a(C_2 call, X_2 response) throws IOException {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }
}
