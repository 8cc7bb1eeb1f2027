/*
 * Holds the shared log tag, decoded once at class load.
 */
package app.ads2;

import codec.StringDecoder;

public class SdkConstants {
    public static final String LOG_TAG = StringDecoder.decode(new byte[0], "");
}
