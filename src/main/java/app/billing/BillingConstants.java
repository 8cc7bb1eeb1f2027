/*
 * Holds one billing key string, decoded once when the class loads.
 */
package app.billing;

import codec.StringDecoder;

public class BillingConstants {
    public static final String KEY = StringDecoder.decode(new byte[]{}, "");
}
