/*
 * Holds event-name constants, each built by StringDecoder once when the class loads.
 */
package app;

import strings.StringDecoder;

public class EventNames {
    public static final String APP_LAUNCH = StringDecoder.decode(
        new byte[] {}, "");
}
