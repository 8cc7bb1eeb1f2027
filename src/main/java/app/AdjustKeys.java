/*
 * Holds public string constants, each produced by StringDecoder once when the class loads and
 * never reassigned, for callers to read as fixed fields.
 */
package app;

import strings.StringDecoder;

public class AdjustKeys {
    /**
     * Adjust 归因广告网络
     */
    public static final String KEY_ADJUST_NETWORK = StringDecoder.decode(new byte[]{}, "");


    public static final String KEY_ADJUST_RD_TYPE = StringDecoder.decode(new byte[]{}, "");

    /**
     * 非自然方式归因
     */
    public static final String KEY_ADJUST_NO_ORGANIC_NETWORK = StringDecoder.decode(new byte[]{}, "");

    /**
     * 安卓设备广告id
     */
    public static final String KEY_ADJUST_OAID = StringDecoder.decode(new byte[]{}, "");


    /**
     * 归因同步时间
     */
    public static final String KEY_ADJUST_ATTRIBUTION_TIME = StringDecoder.decode(new byte[]{}, "");

    public static final String KEY_FILE_ADJUST_EVENT_TOKEN = StringDecoder.decode(new byte[]{}, "");

}
