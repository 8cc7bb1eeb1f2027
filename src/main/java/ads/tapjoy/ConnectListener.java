/*
 * Handles the result of connecting to the Tapjoy SDK. On success it has the manager fetch the
 * currency balance and register its currency listener; on failure it only logs.
 */
package ads.tapjoy;

import android.util.Log;

import com.tapjoy.TJConnectListener;

import strings.StringDecoder;

class ConnectListener implements TJConnectListener {
    final TapjoyManager manager;

    ConnectListener(TapjoyManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnectSuccess() {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        manager.fetchBalance();
        manager.registerCurrencyListener();
    }

    @Override
    public void onConnectFailure() {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }
}
