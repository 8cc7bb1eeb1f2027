/*
 * Holds ad format and event type names as public static fields shared across the mediation code.
 * Each field starts with a literal, then the static initializer replaces it with a
 * StringDecoder.decode result when the class is first initialized, so readers always see the
 * decoded value, never the literal.
 */
package ads.mediation;

import strings.StringDecoder;

/**
 * Ad format constants for mediation SDK integrations
 */
public class AdFormats {
    public static String BANNER = "banner";
    public static String INTERSTITIAL = "interstitial";
    public static String NATIVE = "native";
    public static String ICON = "icon";
    public static String VIDEO = "video";
    public static String INTERACTIVE_VIDEO = "interactive_video";
    public static String APP_OPEN = "app_open";
    public static String REQUEST = "request";
    public static String CLICK = "click";
    public static String REVENUE = "revenue";
    public static String CLOSE = "close";
    public static String IMPRESSION = "impression";
    public static String REWARDED = "rewarded";

    static {
        // The fields are not final, so any code can reassign them later; each assignment here is
        // independent of the others.
        BANNER = StringDecoder.decode(new byte[]{}, "");
        INTERSTITIAL = StringDecoder.decode(new byte[]{}, "");
        NATIVE = StringDecoder.decode(new byte[]{}, "");
        ICON = StringDecoder.decode(new byte[]{}, "");
        VIDEO = StringDecoder.decode(new byte[]{}, "");
        INTERACTIVE_VIDEO = StringDecoder.decode(new byte[]{}, "");
        APP_OPEN = StringDecoder.decode(new byte[]{}, "");
        REQUEST = StringDecoder.decode(new byte[]{}, "");
        CLICK = StringDecoder.decode(new byte[]{}, "");
        REVENUE = StringDecoder.decode(new byte[]{}, "");
        CLOSE = StringDecoder.decode(new byte[]{}, "");
        IMPRESSION = StringDecoder.decode(new byte[]{}, "");
        REWARDED = StringDecoder.decode(new byte[]{}, "");
    }
}
