/*
 * Holds billing-related string values, each produced once by StringDecoder when the class loads,
 * plus a check of whether the running app has the expected package name.
 */
package app.billing;

import android.content.Context;
import android.text.TextUtils;
import strings.StringDecoder;

public final class BillingConstants2 {
    public static final String decodedConstant01 = StringDecoder.decode(new byte[]{}, "");

    public static final String decodedConstant02 = StringDecoder.decode(new byte[]{},
            "");

    public static final String decodedConstant03 = StringDecoder.decode(new byte[]{}, "");

    public static final String decodedConstant04 = StringDecoder.decode(new byte[]{}, "");

    public static final String decodedConstant05 = StringDecoder.decode(new byte[]{}, "");

    public static final String decodedConstant06 = StringDecoder.decode(new byte[]{}, "");

    /**
     * From here on the fields are not final, so any code can replace them at run time; the ones
     * above are fixed once the class has loaded.
     */
    public static String decodedConstant07 = StringDecoder.decode(new byte[]{}, "");

    public static String decodedConstant08 = StringDecoder.decode(new byte[]{}, "");

    public static String decodedConstant09 = StringDecoder.decode(new byte[]{}, "");
    public static String decodedConstant10 = StringDecoder.decode(new byte[]{}, "");

    public static String decodedConstant11 = StringDecoder.decode(new byte[]{}, "");

    public static String purchaseEventName = StringDecoder.decode(new byte[]{}, "");

    public static String commonEventValue = StringDecoder.decode(new byte[]{}, "");

    public static String decodedConstant12 = StringDecoder.decode(new byte[]{},
            "");

    public static String decodedConstant13 = StringDecoder.decode(new byte[]{},
            "");

    public static String decodedConstant14 = StringDecoder.decode(new byte[]{}, "");

    public static String decodedConstant15 = StringDecoder.decode(new byte[]{}, "");

    /**
     * Decodes the expected package name again on every call and compares it with the context's
     * package; TextUtils.equals counts two nulls as equal and a null against a non-null value as
     * unequal.
     */
    public static boolean isCurrentPackage(Context context) {
        String pkg = StringDecoder.decode(new byte[]{}, "");
        return TextUtils.equals(pkg, context.getPackageName());
    }
}
