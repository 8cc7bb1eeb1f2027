/*
 * Holds event-name constants, each produced by StringDecoder.decode when the class first loads, so
 * every value is fixed for the life of the process. The class holds only static final strings and
 * needs no instances; callers compare or send these names as they stand.
 */
package dialog;

import util.StringDecoder;

public class LauncherEvents {
    public static final String EVENT_APP_GAME_START = StringDecoder.decode(new byte[]{}, "");
    public static final String EVENT_APP_START = StringDecoder.decode(new byte[]{}, "");
    public static final String EVENT_EMPTY = StringDecoder.decode(new byte[]{}, "");
    public static final String EVENT_FRAME_LOGIN_START = StringDecoder.decode(new byte[]{}, "");
    public static final String EVENT_FRAME_LOGIN_SUCCEED = StringDecoder.decode(new byte[]{}, "");
    public static final String EVENT_FRAME_SOCKET_CONNECTED = StringDecoder.decode(new byte[]{}, "");
    public static final String EVENT_FRAME_SOCKET_START = StringDecoder.decode(new byte[]{}, "");
    public static final String EVENT_FRAME_START = StringDecoder.decode(new byte[]{}, "");
    public static final String EVENT_STEP = StringDecoder.decode(new byte[]{}, "");
}
