/*
 * Each of the eleven public constants is computed once, when the class is initialized, by passing
 * a byte array and a key string to StringDecoder.decode. The field names cover ad formats such as
 * banner and rewarded, and event kinds such as click and revenue.
 */
package ads.applovin;

import util.StringDecoder;

public class AdType {
    /**
     * These are static initializers, so any exception thrown by the decoder surfaces as a
     * class-initialization error the first time AdType is used.
     */
    public static final String VIDEO = StringDecoder.decode(new byte[]{}, "");
    public static final String BANNER = StringDecoder.decode(new byte[]{}, "");
    public static final String INTERSTITIAL = StringDecoder.decode(new byte[]{}, "");
    public static final String REWARDED = StringDecoder.decode(new byte[]{}, "");
    public static final String REQUEST = StringDecoder.decode(new byte[]{}, "");
    public static final String IMPRESSION = StringDecoder.decode(new byte[]{}, "");
    public static final String CLICK = StringDecoder.decode(new byte[]{}, "");
    public static final String CLOSE = StringDecoder.decode(new byte[]{}, "");
    public static final String REVENUE = StringDecoder.decode(new byte[]{}, "");
    public static final String NATIVE = StringDecoder.decode(new byte[]{}, "");
    public static final String APP_OPEN = StringDecoder.decode(new byte[]{}, "");
}
