/*
 * Wraps a web socket source and sink, and on close reports the exchange's body as complete instead
 * of closing the streams itself.
 */
package net.jalvovia.chain;

import java.io.IOException;

import okhttp3.internal.connection.Exchange;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.ws.RealWebSocket;
import okio.BufferedSink;
import okio.BufferedSource;

/**
 * Streams that report the stream allocation's codec as finished when
 * {@link #close() closed}.
 */
class StreamReleasingSource extends RealWebSocket.Streams {
    final RealConnection outer;
    final Exchange streamAllocation;

    StreamReleasingSource(RealConnection outer, boolean closeQuietly, BufferedSource source, BufferedSink sink, Exchange streamAllocation) {
        super(closeQuietly, source, sink);
        this.outer = outer;
        this.streamAllocation = streamAllocation;
    }

    @Override
    public void close() throws IOException {
        // -1 is passed as the byte count, both done flags are true, and no exception is given.
        streamAllocation.bodyComplete(-1L, true, true, null);
    }
}
