/*
 * Owns the single PomeloClient and its lifecycle. start discards any previous client, builds a new
 * one with connect, message and error listeners, has PomeloBridge register its default push
 * routes, calls SdkFacade.onStop, and only then connects. Incoming bytes and socket events go to
 * the current client and are ignored while there is none.
 */
package unity.pomelo;

import app.device.DebugLog;

import java.nio.ByteBuffer;

import net.PomeloClient;

import okio.ByteString;

import text.StringDecoder;

public class PomeloManager {
  private static final String TAG;
  static {
    TAG = StringDecoder.decode(new byte[] {}, "");
  }
  private static PomeloManager INSTANCE = null;
  private long serverTime = 0L;
  private PomeloClient client;

  public static PomeloManager getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new PomeloManager();
    }

    return INSTANCE;
  }

  public void init() {
    PomeloBridge.getInstance().init();
  }

  public void start() {
    // The old client is recycled before it is replaced, so listeners and push handlers attach only
    // to the new client.
    if (this.client != null) {
      this.client.recycle();
      this.client = null;
    }
    this.client = new PomeloClient();
    this.client.setVerboseLogging(DebugLog.getDebug());

    this.client.setConnectHandler(new ConnectListener(this));
    this.client.setMessageHandler(new MessageListener(this));
    this.client.setErrorHandler(new ErrorListener(this));

    // This must come after the client is assigned, because loadDefaults returns early while
    // getClient() is null.
    PomeloBridge.getInstance().loadDefaults();

    dialog.SdkFacade.getInstance().onStop();
    this.client.connect();
  }

  public void receiveBytes(ByteString message) {
    if (this.client != null) {
      // The okio ByteString is copied into a byte array and wrapped in a ByteBuffer for the
      // client.
      this.client.receiveBytes(ByteBuffer.wrap(message.toByteArray()));
    }
  }

  public void onSocketFailed(String message) {
    if (this.client != null) {
      this.client.onSocketFailed(message);
    }
  }

  public void onSocketClose(int code, String reason) {
    if (this.client != null) {
      this.client.onSocketClose(code, reason);
    }
  }

  // Falls back to the local clock until a server time is known.
  public long getServerTime() {
    if (this.serverTime > 0) {
      return this.serverTime;
    } else {
      return System.currentTimeMillis();
    }
  }

  public PomeloClient getClient() {
    return this.client;
  }
}
