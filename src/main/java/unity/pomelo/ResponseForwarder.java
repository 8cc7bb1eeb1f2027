/*
 * Push handler for one route, registered by PomeloBridge. It turns a response body into a
 * RouteInfo carrying that route and posts the same object as event 9 and then as event 16. Null
 * responses and missing bodies are ignored, and exceptions are printed.
 */
package unity.pomelo;

import app.model.RouteInfo;

import callbacks.ResponseHandler;

import events.EventBus;

import protocol.Message;

class ResponseForwarder implements ResponseHandler {
  final PomeloBridge bridge;
  final String route;

  ResponseForwarder(PomeloBridge bridge, String route) {
    this.bridge = bridge;
    this.route = route;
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
      EventBus.getInstance().post(9, tmp);
      EventBus.getInstance().post(16, tmp);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
