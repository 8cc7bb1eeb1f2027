package net.jalvovia.chain;

import java.io.IOException;

import p.K_2;
import p.t_2;

/**
 * Streams that report the stream allocation's codec as finished when
 * {@link #close() closed}.
 */
class StreamReleasingSource extends gf.a_2.e_2{
    final d_2 outer;
    final h_2 streamAllocation;

    StreamReleasingSource(d_2 outer, boolean closeQuietly, t_2 source, K_2 sink, h_2 streamAllocation) {
        super(closeQuietly, source, sink);
        this.outer = outer;
        this.streamAllocation = streamAllocation;
    }

    @Override
    public void close() throws IOException {
        streamAllocation.a(true, streamAllocation.codec(), -1L, null);
    }
}
