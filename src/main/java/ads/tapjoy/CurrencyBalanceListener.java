/*
 * Handles the Tapjoy currency balance reply. It logs the currency name and amount, then passes the
 * payload from the manager's buildPayload to the manager's listener when one is set. A failed
 * reply is only logged.
 */
package ads.tapjoy;

import android.util.Log;

import com.tapjoy.TJGetCurrencyBalanceListener;

import org.json.JSONObject;

import strings.StringDecoder;

class CurrencyBalanceListener implements TJGetCurrencyBalanceListener {
    final TapjoyManager manager;

    CurrencyBalanceListener(TapjoyManager manager) {
        this.manager = manager;
    }

    @Override
    public void onGetCurrencyBalanceResponse(final String currencyName, final int amount) {
        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + currencyName + StringDecoder.decode(new byte[]{}, "") + amount);
        try {
            JSONObject data = new JSONObject();
            data.putOpt(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            data.putOpt(StringDecoder.decode(new byte[]{}, ""), manager.placementName);
            data.putOpt(StringDecoder.decode(new byte[]{}, ""), currencyName);
            data.putOpt(StringDecoder.decode(new byte[]{}, ""), amount);
            if (manager.listener != null) {
                manager.listener.onReward(manager.buildPayload(currencyName, amount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onGetCurrencyBalanceResponseFailure(String error) {
        Log.i(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error);
    }
}
