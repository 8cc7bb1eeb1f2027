/*
 * Handles currency the user has earned. It logs the amount, forwards the payload from the
 * manager's buildPayload to the listener when one is set, and then sends an event through the
 * manager.
 */
package ads.tapjoy;

import android.util.Log;

import com.tapjoy.TJEarnedCurrencyListener;

import strings.StringDecoder;

class EarnedCurrencyListener implements TJEarnedCurrencyListener {
    final TapjoyManager manager;

    EarnedCurrencyListener(TapjoyManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEarnedCurrency(String currencyName, int amount) {
        Log.i(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + amount + " " + currencyName);
        if (manager.listener != null) {
            manager.listener.onReward(manager.buildPayload(currencyName, amount));
        }

        // The event is sent even when no listener is set. The placement name is passed twice, with
        // 0.0 and two empty strings among the other arguments.
        manager.sendEvent(
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                manager.placementName,
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                0.0,
                "",
                "",
                StringDecoder.decode(new byte[]{}, ""),
                manager.placementName
        );
    }

}
