/*
 * Called by PomeloClient after a successful handshake, with the client and the handshake JSON.
 */
package net;

import org.json.JSONObject;

public interface ConnectHandler {
    void onConnected(PomeloClient client, JSONObject data);
}
