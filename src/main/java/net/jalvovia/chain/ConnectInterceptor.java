package net.jalvovia.chain;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An {@link Interceptor interceptor} that opens a stream for the request
 * and passes it on down the chain.
 */
public final class ConnectInterceptor implements Interceptor {
    public final OkHttpClient client;

    public ConnectInterceptor(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        boolean doExtensiveHealthChecks = !request.method().equals(strings.StringDecoder.decode(new byte[]{},""));
        return chain.proceed(request);
    }
}
