/*
 * Static reads from the analytics preferences of the logged-in user's id, as text and as a number,
 * and of a token. A missing value comes back as the given default: an empty string or 0.
 */
package app.analytics;

import app.strings.StringDecoder;

/**
 * The logged-in user as the analytics prefs hold it.
 */
public class UserInfo {

    public static String getUid() {
        return AppUtils.getStringPref(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
    }

    public static long getUidLong() {
        return AppUtils.getLongPref(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), 0);
    }

    public static String getUidToken() {
        return AppUtils.getStringPref(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
    }
}
