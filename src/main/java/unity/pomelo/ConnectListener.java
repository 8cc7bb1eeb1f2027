/*
 * Connect handler that PomeloManager.start installs on each new client. It writes a verbose log
 * entry, calls SdkFacade.onStart, and posts event 1 with null data on the EventBus.
 */
package unity.pomelo;

import android.util.Log;

import dialog.SdkFacade;

import events.EventBus;

import net.ConnectHandler;
import net.PomeloClient;

import org.json.JSONObject;

import text.StringDecoder;

class ConnectListener implements ConnectHandler {
  final PomeloManager manager;

  ConnectListener(PomeloManager manager) {
    this.manager = manager;
  }

  @Override
  public void onConnected(PomeloClient client, JSONObject data) {
    Log.v(
        StringDecoder.decode(new byte[] {}, ""),
        StringDecoder.decode(new byte[] {}, ""));
    SdkFacade.getInstance().onStart();
    EventBus.getInstance().post(1, null);
  }
}
