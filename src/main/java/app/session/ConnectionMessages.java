/*
 * Holds two public constant message strings, each decoded once when the class loads.
 */
package app.session;

import strings.StringDecoder;

public class ConnectionMessages {

    public static final String reloginDelayMessage = StringDecoder.c(new byte[]{}, "");

    public static final String cfcMismatchMessage = StringDecoder.c(new byte[]{}, "");


}
