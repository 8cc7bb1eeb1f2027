/*
 * Revenue event holding the name, order, product, spec, price text, a numeric sum and four extra
 * strings, each under its own decoded field name. A null argument is kept as JSON null. The longer
 * constructor adds network and byWho after the ten base fields.
 */
package app.events;

import app.strings.StringDecoder;

public class RevenueEvent extends JsonEvent {
    public RevenueEvent(String name, String orderId, String productId, String spec, String price, double sum,
                        String extra1, String extra2, String extra3, String extra4) {
        put(StringDecoder.decode(new byte[]{}, ""), name);
        put(StringDecoder.decode(new byte[]{}, ""), orderId);
        put(StringDecoder.decode(new byte[]{}, ""), productId);
        put(StringDecoder.decode(new byte[]{}, ""), spec);
        put(StringDecoder.decode(new byte[]{}, ""), price);
        put(StringDecoder.decode(new byte[]{}, ""), sum);
        put(StringDecoder.decode(new byte[]{}, ""), extra1);
        put(StringDecoder.decode(new byte[]{}, ""), extra2);
        put(StringDecoder.decode(new byte[]{}, ""), extra3);
        put(StringDecoder.decode(new byte[]{}, ""), extra4);
    }

    public RevenueEvent(String name, String orderId, String productId, String spec, String price, double sum,
                        String extra1, String extra2, String extra3, String extra4, String network, String byWho) {
        // Delegating first fills the ten base fields before the two extra fields are added.
        this(name, orderId, productId, spec, price, sum, extra1, extra2, extra3, extra4);
        put(StringDecoder.decode(new byte[]{}, ""), network);
        put(StringDecoder.decode(new byte[]{}, ""), byWho);
    }
}
