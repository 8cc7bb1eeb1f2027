package analytics;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;

/**
 * Test-scope stand-in of the in-house analytics server on loopback. It answers each request from what
 * it received: a JSON body is acknowledged with result code 0, anything else
 * with -1. The reply's key is the code's hidden JSON key, which is empty in this build.
 */
public class AnalyticsServer {
    private final MockWebServer server = new MockWebServer();

    public AnalyticsServer() throws IOException {
        this(0);
    }

    /** A server on the given port (0: any free one), e.g. to come back where a stopped one was. */
    public AnalyticsServer(int port) throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getBody().clone().readUtf8();
                int code;
                try {
                    new JSONObject(body);
                    code = 0;
                } catch (Exception e) {
                    code = -1;
                }
                return new MockResponse().setBody("{\"\":" + code + "}");
            }
        });
        server.start(InetAddress.getLoopbackAddress(), port);
    }

    /** Base URL of the server, as the login hands it to the analytics. */
    public String url() {
        return server.url("/").toString();
    }

    public int port() {
        return server.getPort();
    }

    /** Waits for the next request and returns its body, or null after the timeout. */
    public String next(long seconds) throws InterruptedException {
        RecordedRequest request = server.takeRequest(seconds, TimeUnit.SECONDS);
        return request == null ? null : request.getBody().readUtf8();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }
}
