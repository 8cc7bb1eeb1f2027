/*
 * Fetches the device advertising ID on a worker thread, stores it on the device and passes it to
 * Analytics as the user ID. When the ID is non-empty and differs from a decoded comparison value,
 * it sets the SessionManager adIdFetched flag, which SessionManager.onEvent and RetryTask check
 * before sending the login.
 */
package app.session;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.analytics.Analytics;
import app.device.DeviceUtils;
import text.StringDecoder;

class AdIdFetchThread extends Thread {
    AdIdFetchThread(SessionManager sessionManager, Context context) {
        this.sessionManager = sessionManager;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // getAdvertisingIdInfo is a blocking call, which is why it runs here. Any exception is
            // swallowed by the empty catch and leaves adIdFetched false, so RetryTask's tick
            // limits decide when login goes ahead.
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
            String adId = advertisingIdInfo.getId();
            if (!TextUtils.isEmpty(adId)) {
                DeviceUtils.putString(this.context, StringDecoder.decode(new byte[]{}, ""), adId);
                Analytics.setUid(adId);
                if (!TextUtils.equals(adId, StringDecoder.decode(new byte[]{}, ""))) {
                    sessionManager.adIdFetched = true;
                }
            }
            Log.v(StringDecoder.decode(new byte[]{}, ""),
                    "" + adId);
        } catch (Exception e) {}
    }

    private final SessionManager sessionManager;
    private final Context context;
}
