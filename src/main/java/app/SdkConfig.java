package app;

import strings.StringDecoder;

/**
 * Exposes one public constant, decoded by StringDecoder when the class first loads.
 */
public class SdkConfig {
    public static final String DEFAULT_VALUE = StringDecoder.decode(new byte[]{}, "");
}
