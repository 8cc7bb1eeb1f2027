/*
 * Reads the screen size class, the carrier name and the primary locale from the context's
 * resources and system services, with no caching.
 */
package app.device;

import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Screen class, carrier and locale parts of the device.
 */
public class SystemInfo {

    public static boolean isTablet(Context context) {
        // The size values are ordered SMALL < NORMAL < LARGE < XLARGE, so LARGE and XLARGE count
        // as tablets and UNDEFINED (0) does not.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getCarrier(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // An unavailable telephony service gives an empty string.
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    public static String getLanguage(Context context) {
        // Uses the first locale in the list, the one with highest priority; getLocales needs API
        // 24.
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    public static String getRegion(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getCountry();
    }
}
