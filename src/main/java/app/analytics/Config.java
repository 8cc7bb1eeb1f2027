/*
 * Static settings for the analytics client: decoded request paths, a protocol version, a
 * placeholder and a mutable token that can be compared against the noToken default.
 */
package app.analytics;

import android.text.TextUtils;

import app.strings.StringDecoder;

public class Config {

    public static final String REPORT_EVENTS_PATH =  StringDecoder.decode(new byte[]{}, "");
    public static final String MSGID_PATH         =  StringDecoder.decode(new byte[]{}, "");
    public static final String USER_MSGID_PATH =  StringDecoder.decode(new byte[]{}, "");
    public static final String USER_REPORT_PATH   =  StringDecoder.decode(new byte[]{}, "");
    /**
     * Not final, so noToken can be reassigned at runtime; isTokenDefault compares against its
     * current value.
     */
    public static       String noToken          =  StringDecoder.decode(new byte[]{}, "");

    public static final int PROTOCOL_VERSION = 1;

    public static final String PLACEHOLDER = StringDecoder.decode(new byte[]{}, "");

    /**
     * Starts empty until setToken is called; TextUtils.equals treats two nulls as equal.
     */
    private static String token = "";

    public static void setToken(String newToken) {
        token = newToken;
    }

    public static boolean isTokenDefault() {
        return TextUtils.equals(token, noToken);
    }

    public static String getToken() {
        return token;
    }
}
