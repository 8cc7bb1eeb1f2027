// Stand-in for the Adjust OAID plugin, written from this project's calls.
package com.adjust.sdk.oaid;

import android.content.Context;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

/** Reads the OAID through the (stand-in) HMS identifier client and keeps it. */
public class AdjustOaid {
    private static String oaid;

    public static void readOaid(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            oaid = info.getId();
        } catch (Exception ignored) {
        }
    }

    public static String getOaid() {
        return oaid;
    }
}
