/*
 * Frames and parses the Pomelo wire format over SessionClient's binary sends. connect sends the
 * handshake; sendRequest encodes a request and stores its handler and route under a fresh id.
 * receiveBytes splits frames into packages, onPackage dispatches by type, decode parses data
 * packages, and onMessage hands each message to the stored request handler, a route push handler
 * or the general message handler. Heartbeat replies run on AppState's handler; reset, called on
 * failure, close, kick and recycle, cancels them and drops pending requests.
 */
package net;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.session.SessionClient;
import callbacks.ErrorHandler;
import callbacks.MessageHandler;
import callbacks.ResponseHandler;
import com.unity3d.sdk.core.AppState;
import protocol.Message;

/**
 * Pomelo protocol client over the session's websocket: package layer (handshake, handshake ack,
 * heartbeat, data, kick) and message layer (request ids, routes, JSON bodies).
 * Inbound frames come in through receiveBytes, a failure through onSocketFailed, a close through onSocketClose.
 */
public class PomeloClient {
    public static final int TYPE_HANDSHAKE = 1;
    public static final int TYPE_HANDSHAKE_ACK = 2;
    public static final int TYPE_HEARTBEAT = 3;
    public static final int TYPE_DATA = 4;
    public static final int TYPE_KICK = 5;

    private final String tag = getClass().getSimpleName();
    private boolean verbose;
    private ConnectHandler connectHandler;
    private MessageHandler messageHandler;
    private ErrorHandler errorHandler;
    /**
     * Keyed by route; they survive reset and are cleared only by recycle.
     */
    private final Map<String, ResponseHandler> pushHandlers = new HashMap<>();
    /**
     * Pending request handlers by id; removed when the response arrives or on reset.
     */
    private final Map<Integer, ResponseHandler> callbacks = new HashMap<>();
    /**
     * Route of each pending request, put back onto the response because responses carry no route
     * on the wire.
     */
    private final Map<Integer, String> routes = new HashMap<>();
    /**
     * Route code to route name, from the handshake's sys.dict; used for compressed routes and kept
     * across reset.
     */
    private final Map<Integer, String> dict = new HashMap<>();
    /**
     * Incremented before use, so ids start at 1; reset leaves it alone, so ids keep growing across
     * connections.
     */
    private int requestId = 0;
    /**
     * Milliseconds; zero means no heartbeat was negotiated, and server heartbeats then get no
     * reply.
     */
    private long heartbeatInterval = 0L;
    /**
     * True while a reply is scheduled, so repeated server heartbeats do not stack timers.
     */
    private boolean heartbeatPending = false;
    private final Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            // Cleared before sending so the next server heartbeat can schedule another reply.
            heartbeatPending = false;
            sendPackage(TYPE_HEARTBEAT, null);
        }
    };

    public void setVerboseLogging(boolean verbose) {
        this.verbose = verbose;
    }

    public void setConnectHandler(ConnectHandler handler) {
        this.connectHandler = handler;
    }

    public void setMessageHandler(MessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setErrorHandler(ErrorHandler handler) {
        this.errorHandler = handler;
    }

    /** Sends the handshake; the socket is already open. */
    public void connect() {
        try {
            JSONObject sys = new JSONObject();
            sys.put("type", "java-websocket");
            sys.put("version", "0.0.1");
            JSONObject handshake = new JSONObject();
            handshake.put("sys", sys);
            handshake.put("user", new JSONObject());
            sendPackage(TYPE_HANDSHAKE, handshake.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Listens for pushes on a route. */
    public void addPushHandler(String route, ResponseHandler handler) {
        this.pushHandlers.put(route, handler);
    }

    /**
     * Builds a request message: a flag byte with the type in bits 1 to 3 and no compressed-route
     * bit, the id as a base-128 varint, a one-byte route length, the route and the raw body.
     * Handler and route are stored before sending and withdrawn if the socket refuses the package,
     * so a false return leaves nothing pending.
     */
    public boolean sendRequest(String route, String body, ResponseHandler handler) {
        int id = ++this.requestId;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(Message.TYPE_REQUEST << 1);
        int value = id;
        // Low 7 bits first, high bit set while more groups follow; id 300 is written as 0xAC then
        // 0x02.
        do {
            int b = value & 0x7f;
            value >>>= 7;
            out.write(value != 0 ? b | 0x80 : b);
        } while (value != 0);
        byte[] routeBytes = route.getBytes(StandardCharsets.UTF_8);
        // write keeps only the low byte, so routes must stay within 255 UTF-8 bytes.
        out.write(routeBytes.length);
        out.write(routeBytes, 0, routeBytes.length);
        byte[] bodyBytes = body.getBytes(StandardCharsets.UTF_8);
        out.write(bodyBytes, 0, bodyBytes.length);
        this.callbacks.put(id, handler);
        this.routes.put(id, route);
        if (!sendPackage(TYPE_DATA, out.toByteArray())) {
            this.callbacks.remove(id);
            this.routes.remove(id);
            return false;
        }
        return true;
    }

    /** A binary frame received from the server: one or more packages. */
    public void receiveBytes(ByteBuffer buffer) {
        // Each package is a type byte and a 24-bit big-endian length; fewer than 4 bytes left ends
        // the loop, and a length beyond the buffer is clamped to what remains. Example: 04 00 00
        // 05 announces a 5-byte data package.
        while (buffer.remaining() >= 4) {
            int type = buffer.get() & 0xff;
            int length = ((buffer.get() & 0xff) << 16) | ((buffer.get() & 0xff) << 8) | (buffer.get() & 0xff);
            byte[] body = new byte[Math.min(length, buffer.remaining())];
            buffer.get(body);
            if (this.verbose) {
                Log.v(this.tag, type + " " + body.length);
            }
            // A failing package is reported to errorHandler, and the loop goes on with the next
            // one.
            try {
                onPackage(type, body);
            } catch (Exception e) {
                e.printStackTrace();
                if (this.errorHandler != null) {
                    this.errorHandler.onError();
                }
            }
        }
    }

    /** The socket failed. */
    public void onSocketFailed(String reason) {
        Log.v(this.tag, String.valueOf(reason));
        // Pending requests are dropped without calling their handlers.
        reset();
    }

    /** The socket closed. */
    public void onSocketClose(int code, String reason) {
        Log.v(this.tag, code + " " + reason);
        reset();
    }

    /**
     * Beyond reset, it also forgets push handlers and all listeners, so nothing is delivered until
     * they are set again.
     */
    public void recycle() {
        reset();
        this.pushHandlers.clear();
        this.connectHandler = null;
        this.messageHandler = null;
        this.errorHandler = null;
    }

    private void reset() {
        // Cancels a reply still waiting, so no heartbeat goes out after the connection ends.
        AppState.getHandler().removeCallbacks(this.heartbeatTask);
        this.heartbeatPending = false;
        this.heartbeatInterval = 0L;
        this.callbacks.clear();
        this.routes.clear();
    }

    /**
     * Prefixes the body with the type and a 24-bit big-endian length, then returns what sendBinary
     * reports; a 300-byte body gets the header type, 00, 01, 2C, and a null body gives a bare
     * 4-byte header, as for heartbeats and the handshake ack.
     */
    private boolean sendPackage(int type, byte[] body) {
        int length = body == null ? 0 : body.length;
        byte[] pkg = new byte[4 + length];
        pkg[0] = (byte) type;
        pkg[1] = (byte) (length >> 16);
        pkg[2] = (byte) (length >> 8);
        pkg[3] = (byte) length;
        if (body != null) {
            System.arraycopy(body, 0, pkg, 4, length);
        }
        return SessionClient.getInstance().sendBinary(pkg);
    }

    /**
     * Exceptions such as malformed handshake JSON propagate to receiveBytes, which reports them;
     * package types other than the four handled are ignored.
     */
    private void onPackage(int type, byte[] body) throws Exception {
        switch (type) {
            case TYPE_HANDSHAKE:
                JSONObject data = new JSONObject(new String(body, StandardCharsets.UTF_8));
                // Any code other than 200 ends the handshake without an ack.
                if (data.optInt("code") != 200) {
                    if (this.errorHandler != null) {
                        this.errorHandler.onError();
                    }
                    return;
                }
                JSONObject sys = data.optJSONObject("sys");
                if (sys != null) {
                    // The server gives seconds, so heartbeat 30 becomes 30000 ms; a missing value
                    // gives 0 and disables replies.
                    this.heartbeatInterval = sys.optLong("heartbeat") * 1000L;
                    JSONObject routeDict = sys.optJSONObject("dict");
                    if (routeDict != null) {
                        for (Iterator<String> it = routeDict.keys(); it.hasNext(); ) {
                            String route = it.next();
                            // The JSON maps name to code; it is stored inverted so decode can look
                            // names up by code.
                            this.dict.put(routeDict.getInt(route), route);
                        }
                    }
                }
                // The ack goes out before onConnected runs, so requests sent from that handler
                // follow it.
                sendPackage(TYPE_HANDSHAKE_ACK, null);
                if (this.connectHandler != null) {
                    this.connectHandler.onConnected(this, data);
                }
                break;
            case TYPE_HEARTBEAT:
                // Each server heartbeat schedules at most one reply, sent after the negotiated
                // interval.
                if (this.heartbeatInterval > 0 && !this.heartbeatPending) {
                    this.heartbeatPending = true;
                    AppState.getHandler().postDelayed(this.heartbeatTask, this.heartbeatInterval);
                }
                break;
            case TYPE_DATA:
                onMessage(decode(body));
                break;
            // A kick drops pending state like a close and is reported as an error.
            case TYPE_KICK:
                reset();
                if (this.errorHandler != null) {
                    this.errorHandler.onError();
                }
                break;
        }
    }

    /**
     * Reads the flag byte, a varint id for requests and responses, a route for all but responses,
     * and the remaining bytes as the UTF-8 body.
     */
    private Message decode(byte[] bytes) {
        Message message = new Message();
        int offset = 0;
        int flag = bytes[offset++] & 0xff;
        // Example: flag 0x07 gives type 3, a push, with bit 0 set for a compressed route.
        message.type = (flag >> 1) & 0x7;
        if (message.type == Message.TYPE_REQUEST || message.type == Message.TYPE_RESPONSE) {
            int id = 0;
            int shift = 0;
            int b;
            do {
                b = bytes[offset++] & 0xff;
                id |= (b & 0x7f) << shift;
                shift += 7;
            } while ((b & 0x80) != 0);
            message.id = id;
        }
        if (message.type != Message.TYPE_RESPONSE) {
            if ((flag & 1) != 0) {
                // Big-endian 16-bit code looked up in dict; an unknown code leaves the route null.
                message.route = this.dict.get(((bytes[offset] & 0xff) << 8) | (bytes[offset + 1] & 0xff));
                offset += 2;
            } else {
                int length = bytes[offset++] & 0xff;
                message.route = new String(bytes, offset, length, StandardCharsets.UTF_8);
                offset += length;
            }
        }
        message.body = new String(bytes, offset, bytes.length - offset, StandardCharsets.UTF_8);
        return message;
    }

    /**
     * A response is matched by id and removed, so a repeated id reaches no handler; other messages
     * go to their route's push handler, or else to messageHandler as plain body text.
     */
    private void onMessage(Message message) {
        if (message.type == Message.TYPE_RESPONSE) {
            ResponseHandler handler = this.callbacks.remove(message.id);
            message.route = this.routes.remove(message.id);
            if (handler != null) {
                handler.onResponse(new Message.Response(message));
            }
            return;
        }
        ResponseHandler handler = this.pushHandlers.get(message.route);
        if (handler != null) {
            handler.onResponse(new Message.Response(message));
        } else if (this.messageHandler != null) {
            this.messageHandler.onMessage(message.body);
        }
    }
}
