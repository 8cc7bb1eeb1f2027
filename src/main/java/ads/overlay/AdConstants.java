/*
 * Holds nine public string constants for the ad overlay package. Each value is computed once at
 * class load through StringDecoder.decode and is then shared as an immutable static field.
 */
package ads.overlay;

import app.util.StringDecoder;

/**
 * 广告常量类
 * 定义广告相关的常量值
 */
public class AdConstants {
    /**
     * Each field gets its value from its own decode call, so the constants are fixed once the
     * class is initialized.
     */
    public static final String CLICK = StringDecoder.decode(new byte[]{}, "");
    public static final String IMPRESSION = StringDecoder.decode(new byte[]{}, "");
    public static final String REWARDED = StringDecoder.decode(new byte[]{}, "");
    public static final String EMPTY = StringDecoder.decode(new byte[]{}, "");
    public static final String REWARDED_CLICK = StringDecoder.decode(new byte[]{}, "");
    public static final String STORE = StringDecoder.decode(new byte[]{}, "");
    public static final String URL = StringDecoder.decode(new byte[]{}, "");
    public static final String APPLUCK = StringDecoder.decode(new byte[]{}, "");
    public static final String BOX = StringDecoder.decode(new byte[]{}, "");
}
