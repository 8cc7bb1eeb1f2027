package net.jalvovia.chain;

import ef.m_2;

import java.io.IOException;

import pf.N_2;
import pf.P_2;
import pf.X_2;
import pf.r_2;

/**
 * An {@link P_2 interceptor} that opens a stream for the request
 * and passes it on down the chain.
 */
public final class ConnectInterceptor implements P_2 {
    public final r_2 client;

    public ConnectInterceptor(r_2 client) {
        this.client = client;
    }

    @Override
    public X_2 a(P_2.a_2 chain) throws IOException {
        m_2 realChain = (m_2)chain;
        N_2 request = realChain.request();
        h_2 streamAllocation = realChain.streamAllocation();
        boolean doExtensiveHealthChecks = !request.method().equals(strings.StringDecoder.decode(new byte[]{},""));
        return realChain.a(request, streamAllocation, streamAllocation.a(this.client, chain, doExtensiveHealthChecks), streamAllocation.connection());
    }
}
