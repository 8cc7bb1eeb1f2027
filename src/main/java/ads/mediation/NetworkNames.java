/*
 * Network name constants; the static initializer overwrites each literal with a
 * StringDecoder.decode result at class initialization.
 */
package ads.mediation;

import strings.StringDecoder;

public class NetworkNames {
    public static String BIGO = "bigo";
    public static String BIGO_ADS = "bigoads";
    public static String NEW_BY_YEAR = "newbyear";

    static {
        BIGO = StringDecoder.decode(new byte[]{}, "");
        BIGO_ADS = StringDecoder.decode(new byte[]{}, "");
        NEW_BY_YEAR = StringDecoder.decode(new byte[]{}, "");
    }
}
