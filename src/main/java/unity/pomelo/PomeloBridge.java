/*
 * Routes app traffic through the PomeloClient owned by PomeloManager. loadDefaults registers push
 * handlers for four routes, and ResponseForwarder posts their data to the EventBus. sendEvent
 * serializes a RequestPayload with the SDK's Gson and sends it as a request, and ResponseSender
 * passes the reply back to the caller. Both methods do nothing, or return false, while
 * PomeloManager has no client.
 */
package unity.pomelo;

import android.util.Log;

import app.model.RequestPayload;
import app.session.SessionManager;

import callbacks.ResponseHandler;

import events.BusListener;

import text.StringDecoder;

public class PomeloBridge implements BusListener {
  private static String TAG;
  static {
    TAG = "";
    TAG = StringDecoder.decode(new byte[] {}, "");
  }
  private static PomeloBridge INSTANCE = null;

  /**
   * Created on the first call and reused afterwards.
   */
  public static PomeloBridge getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new PomeloBridge();
    }

    return INSTANCE;
  }

  public void init() {}

  @Override
  public void onEvent(int event, Object eventData) {}

  private boolean isAvailable() {
    return PomeloManager.getInstance().getClient() != null;
  }

  public void loadDefaults() {
    if (!isAvailable()) {
      return;
    }
    // Each call adds one ResponseForwarder for its route. PomeloManager.start calls this after
    // creating a client and before connect().
    requestSignal(StringDecoder.decode(new byte[] {}, ""));
    requestSignal(StringDecoder.decode(new byte[] {}, ""));
    requestSignal(StringDecoder.decode(new byte[] {}, ""));
    requestSignal(StringDecoder.decode(new byte[] {}, ""));
  }

  private void requestSignal(String route) {
    PomeloManager.getInstance().getClient().addPushHandler(route, new ResponseForwarder(this, route));
  }

  public boolean sendEvent(
      String route, RequestPayload event, net.ResponseHandler callback, boolean requireSession) {
    if (!isAvailable()) {
      return false;
    }
    // When a session is required and no user is logged in, the request is logged and refused with
    // false, and nothing is sent.
    if (requireSession && !SessionManager.getInstance().isLoggedIn()) {
      Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
      return false;
    }
    // The return value is whatever sendRequest reports. The callback is wrapped so it receives a
    // RouteInfo holding the reply body and this route.
    boolean sent =
        PomeloManager.getInstance()
            .getClient()
            .sendRequest(
                route,
                com.unity3d.sdk.core.SdkInitializer.getGson().toJson(event),
                new ResponseSender(this, route, callback));
    return sent;
  }

  /**
   * Convenience overload that always requires a logged-in session.
   */
  public boolean sendEvent(String route, RequestPayload event, net.ResponseHandler callback) {
    return sendEvent(route, event, callback, true);
  }

  private void requestWith(String route, ResponseHandler responder) {
    if (!isAvailable()) {
      return;
    }
    PomeloManager.getInstance().getClient().addPushHandler(route, responder);
  }
}
