/*
 * configure writes the given mode to the verbose log and passes the debug flag on to Logger; the
 * class keeps no state of its own.
 */
package json;

import android.util.Log;

import app.analytics.Logger;
import app.util.StringDecoder;

/**
 * Mode and log setup of the SDK side; the JSON mapping itself is Gson (SdkInitializer.getGson()).
 */
public class JsonMapper {
    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    public static void configure(String mode, boolean debug) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + mode);
        Logger.setDebug(debug);
    }
}
