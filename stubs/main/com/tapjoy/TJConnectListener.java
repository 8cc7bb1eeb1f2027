// Stand-in for the Tapjoy SDK, written from this project's calls.
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
