/*
 * Turns ConnectionManager's result into SessionClient state. A failure is reported as a close with
 * a null socket. A success clears the UID override, records the URL and socket, subscribes the
 * client to the socket and then calls onOpen directly.
 */
package app.session;

import app.websocket.ConnectionManager;
import app.websocket.SocketConnection;

import android.util.Log;

import dialog.SdkFacade;
import text.StringDecoder;
import okhttp3.Response;

class ConnectCallback implements ConnectionManager.ConnectionCallback {
    ConnectCallback(SessionClient sessionClient) {
        this.client = sessionClient;
    }

@Override
    public void onFailed() {
        // The null socket only gets past SessionClient.onClosed's identity guard while the
        // client's session is also null, as it is after SessionClient.connect.
        this.client.onClosed(null, 0, "");
    }

    @Override
    public void onSuccess(SocketConnection socket, Response response) {
        Log.v(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""));
        SdkFacade.getInstance().reportPauseTime();
        this.client.hasUidOverride = false;
        this.client.uidOverride = null;
        this.client.mUrl = socket.getUrl();
        // session must be assigned before onOpen, because SessionClient.onOpen ignores any socket
        // that is not the current session.
        this.client.session = socket;
        socket.addListener(this.client);
        this.client.onOpen(socket, response);
    }

private final SessionClient client;
}
