/*
 * Holds three ad-type string constants, each built once at class load by StringDecoder.decode.
 */
package ads5;

import strings.StringDecoder;

public class AdTypes {
    public static final String mediation= StringDecoder.decode(new byte[]{}, "");
    public static final String MISC_TYPE= StringDecoder.decode(new byte[]{}, "");
    public static final String INTERACTIVE_VIDEO_TYPE= StringDecoder.decode(new byte[]{}, "");
}
