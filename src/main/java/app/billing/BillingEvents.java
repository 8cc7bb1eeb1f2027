/*
 * Holds the billing event names, each built once at class load through codec.StringDecoder.decode.
 * Only orderEvent is non-final, so any code can reassign it at run time.
 */
package app.billing;

import codec.StringDecoder;

/**
 * Names of the billing events reported through BillingFacade.logEvent.
 */
public class BillingEvents {
    public static final String PURCHASE_START = StringDecoder.decode(new byte[]{}, "");
    public static final String PURCHASE_ERROR = StringDecoder.decode(new byte[]{}, "");
    public static final String LAUNCH_SUCCESS = StringDecoder.decode(new byte[]{}, "");
    public static final String LAUNCH_FAILURE = StringDecoder.decode(new byte[]{}, "");
    public static final String ORDER_RECEIVED = StringDecoder.decode(new byte[]{}, "");
    public static final String CHARGE_STARTED = StringDecoder.decode(new byte[]{}, "");
    public static final String ORDER_CONSUMED = StringDecoder.decode(new byte[]{}, "");
    /**
     * Public and mutable, unlike the constants above, so its value at use time depends on who last
     * wrote it.
     */
    public static String orderEvent = StringDecoder.decode(new byte[]{}, "");
}
