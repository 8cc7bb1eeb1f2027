/*
 * Runnable that asks the ads identifier client for the device advertising ID, logs it and saves it
 * to preferences through PrefsHelper. Any exception from the lookup is caught and logged rather
 * than propagated.
 */
package app;

import android.util.Log;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

import strings.StringDecoder;

class AdIdFetcher implements Runnable {
    @Override
    public void run() {
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppConfig.getContext());
            // A null info result skips both the log and the save.
            if (adInfo != null) {
                String adId = adInfo.getId();
                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(
                    new byte[]{}, "") + adId);
                PrefsHelper.putPrefString(AppConfig.getContext(), StringDecoder.decode(new byte[] {}, ""), adId);
            }
        } catch (Exception e) {
            Log.i(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(
                new byte[]{}, "") + e.toString());
        }
    }

}
