/*
 * Plain mutable holder with public fields and no logic.
 */
package model;

/** A completed purchase as the billing flow records it: the user and the first sku. */
public class PurchaseRecord {
    public String uid;
    public String sku;
}
