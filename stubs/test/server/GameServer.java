package server;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.ws.RealWebSocket;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

import org.json.JSONObject;

/**
 * Stand-in for the game server, on loopback: OkHttp's MockWebServer upgrades every request that asks for
 * it to a websocket that speaks the Pomelo protocol (handshake, handshake ack, heartbeat, data, kick).
 * Requests are answered by the {@link Responder} from the request itself; the default one answers
 * the login request (body with device info) with a session made from that request.
 * A plain HTTP request is an in-house analytics upload (the login hands the analytics this host):
 * answered as the analytics server does, see {@link #acknowledge}, and kept in {@link #uploads}.
 */
public class GameServer {
    public static final int HEARTBEAT_SECONDS = 1;

    /** One request as the server got it. */
    public static class Request {
        public int id;
        public String route;
        public JSONObject body;
        WebSocket socket;
    }

    public interface Responder {
        /** The answer's JSON ({code, message, data}), or null to leave the request unanswered. */
        String answer(Request request) throws Exception;
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    public final List<WebSocket> sockets = new CopyOnWriteArrayList<>();
    /** The analytics uploads' bodies, in the order the server got them. */
    public final BlockingQueue<String> uploads = new LinkedBlockingQueue<>();
    /** While set, uploads fail (HTTP 503), as when the analytics host is down. */
    public volatile boolean uploadsDown;
    public volatile int handshakes;
    public volatile int heartbeats;
    public volatile Responder responder = GameServer::answerLogin;
    private final MockWebServer server = new MockWebServer();
    private static GameServer shared;

    /** The one stand-in of the test run, started on first use. */
    public static synchronized GameServer shared() {
        if (shared == null) {
            try {
                shared = new GameServer();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return shared;
    }

    public GameServer() throws Exception {
        this.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                    return new MockResponse().withWebSocketUpgrade(new Listener());
                }
                if (uploadsDown) {
                    return new MockResponse().setResponseCode(503);
                }
                String body = request.getBody().readUtf8();
                uploads.add(body);
                return new MockResponse().setBody(acknowledge(body));
            }
        });
        this.server.start(java.net.InetAddress.getLoopbackAddress(), 0);
    }

    public String url() {
        return "ws://" + this.server.getHostName() + ":" + this.server.getPort() + "/";
    }

    public void shutdown() throws Exception {
        for (WebSocket socket : this.sockets) {
            socket.cancel();
        }
        this.server.shutdown();
    }

    /** Sends a push (message type 3) on a route to every open client. */
    public void push(String route, String json) {
        byte[] routeBytes = route.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(3 << 1);
        out.write(routeBytes.length);
        out.write(routeBytes, 0, routeBytes.length);
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        out.write(body, 0, body.length);
        for (WebSocket socket : this.sockets) {
            socket.send(pkg(4, out.toByteArray()));
        }
    }

    /** Answers a request (message type 2 with the request's id), also one the responder left unanswered. */
    public void reply(Request request, String answer) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2 << 1);
        int value = request.id;
        do {
            int low = value & 0x7f;
            value >>>= 7;
            out.write(value != 0 ? low | 0x80 : low);
        } while (value != 0);
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        out.write(body, 0, body.length);
        request.socket.send(pkg(4, out.toByteArray()));
    }

    /** Drops every client's connection, as a server going away does (the socket is closed without a close frame). */
    public void dropAll() {
        for (WebSocket socket : this.sockets) {
            ((RealWebSocket) socket).failWebSocket(new java.io.IOException("dropped"), null);
        }
        this.sockets.clear();
    }

    /** The login answer: a session for the uid the client sent, or a new one. */
    public static String answerLogin(Request request) throws Exception {
        if (!request.body.has("device")) {
            return null;
        }
        long uid = request.body.optLong("uid", 0L);
        if (uid <= 0) {
            uid = 1000L + request.id;
        }
        JSONObject info = new JSONObject().put("appId", "app-" + request.body.optString("channel")).put("enabled", true);
        JSONObject data = new JSONObject().put("uid", uid).put("token", "token-" + uid + "-" + request.body.getJSONObject("device").optString("model"))
                .put("info", info).put("account", new JSONObject().put("mode", 1));
        return ok(data);
    }

    /** The analytics server's answer: result code 0 for a JSON body, -1 for anything else, under the code's hidden key ("" here). */
    public static String acknowledge(String body) {
        int code;
        try {
            new JSONObject(body);
            code = 0;
        } catch (Exception e) {
            code = -1;
        }
        return "{\"\":" + code + "}";
    }

    public static String ok(Object data) throws Exception {
        return new JSONObject().put("code", 0).put("message", "").put("data", data).toString();
    }

    static ByteString pkg(int type, byte[] body) {
        int length = body == null ? 0 : body.length;
        ByteBuffer buffer = ByteBuffer.allocate(4 + length);
        buffer.put((byte) type).put((byte) (length >> 16)).put((byte) (length >> 8)).put((byte) length);
        if (body != null) {
            buffer.put(body);
        }
        return ByteString.of(buffer.array());
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            sockets.add(webSocket);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            ByteBuffer in = ByteBuffer.wrap(bytes.toByteArray());
            while (in.remaining() >= 4) {
                int type = in.get() & 0xff;
                int length = ((in.get() & 0xff) << 16) | ((in.get() & 0xff) << 8) | (in.get() & 0xff);
                byte[] body = new byte[length];
                in.get(body);
                try {
                    onPackage(webSocket, type, body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            sockets.remove(webSocket);
            webSocket.close(code, reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            sockets.remove(webSocket);
        }

        private void onPackage(WebSocket webSocket, int type, byte[] body) throws Exception {
            switch (type) {
                case 1:
                    handshakes++;
                    JSONObject sys = new JSONObject().put("heartbeat", HEARTBEAT_SECONDS);
                    webSocket.send(pkg(1, new JSONObject().put("code", 200).put("sys", sys).toString().getBytes(StandardCharsets.UTF_8)));
                    break;
                case 2:
                    webSocket.send(pkg(3, null));
                    break;
                case 3:
                    heartbeats++;
                    webSocket.send(pkg(3, null));
                    break;
                case 4:
                    onRequest(webSocket, body);
                    break;
            }
        }

        private void onRequest(WebSocket webSocket, byte[] bytes) throws Exception {
            int offset = 0;
            int flag = bytes[offset++] & 0xff;
            if ((flag >> 1) != 0) {
                return;
            }
            int id = 0;
            int shift = 0;
            int b;
            do {
                b = bytes[offset++] & 0xff;
                id |= (b & 0x7f) << shift;
                shift += 7;
            } while ((b & 0x80) != 0);
            int routeLength = bytes[offset++] & 0xff;
            Request request = new Request();
            request.id = id;
            request.route = new String(bytes, offset, routeLength, StandardCharsets.UTF_8);
            offset += routeLength;
            request.body = new JSONObject(new String(bytes, offset, bytes.length - offset, StandardCharsets.UTF_8));
            requests.add(request);
            request.socket = webSocket;
            String answer = responder.answer(request);
            if (answer != null) {
                reply(request, answer);
            }
        }
    }
}
