/*
 * Wraps each message string from the Pomelo client in a RouteInfo as its uri, with route left
 * unset, and posts it to the EventBus as event 8. Exceptions are printed, not rethrown.
 */
package unity.pomelo;

import app.model.RouteInfo;

import callbacks.MessageHandler;

import events.EventBus;

class MessageListener implements MessageHandler {
  final PomeloManager manager;

  MessageListener(PomeloManager manager) {
    this.manager = manager;
  }

  @Override
  public void onMessage(String message) {
    try {
      RouteInfo tmp = new RouteInfo();
      tmp.uri = message;
      EventBus.getInstance().post(8, tmp);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
