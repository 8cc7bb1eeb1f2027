/*
 * Holds string constants computed by StringDecoder when the class is first initialized, so each
 * decode runs only once per class load.
 */
package com.unity3d.sdk.core;

import decoder.StringDecoder;

public class SdkStrings {
    public static final String firstString = StringDecoder.decode(new byte[]{}, "");

    public static final String secondString = StringDecoder.decode(new byte[]{}, "");

    public static final String thirdString = StringDecoder.decode(new byte[]{}, "");

    public static final String fourthString = StringDecoder.decode(new byte[0], "");

    public static final String fifthString = StringDecoder.decode(new byte[]{}, "");

    public static final String sixthString = StringDecoder.decode(new byte[]{}, "");

    /**
     * Three values, each produced by its own StringDecoder.decode call and kept in a fixed array
     * order.
     */
    public static final String[] serverUrls = new String[]{StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")};
}
