/*
 * Passes the reply to one sendEvent request on to the caller's net.ResponseHandler as a RouteInfo
 * holding the body string and the request route. A null response, a missing body or a null
 * callback means no call is made. Exceptions, including any thrown by the callback, are printed
 * rather than propagated.
 */
package unity.pomelo;

import app.model.RouteInfo;

import callbacks.ResponseHandler;

import protocol.Message;

class ResponseSender implements ResponseHandler {
  final PomeloBridge bridge;
  final String route;
  final net.ResponseHandler callback;

  ResponseSender(PomeloBridge bridge, String route, net.ResponseHandler callback) {
    this.bridge = bridge;
    this.route = route;
    this.callback = callback;
  }

  @Override
  public void onResponse(Message.Response response) {
    try {
      if (response == null || response.getBody() == null) {
        return;
      }
      String msg = response.getBody().toString();
      RouteInfo tmp = new RouteInfo();
      tmp.uri = msg;
      tmp.route = route;
      if (this.callback != null) {
        this.callback.onResponse(tmp);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
