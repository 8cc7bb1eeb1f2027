/*
 * Holds one shared decoded default string for report values.
 */
package app.analytics;

import app.strings.StringDecoder;

public class ReportDefaults {
    public static final String DEFAULT_VALUE = StringDecoder.decode(new byte[]{}, "");
}
