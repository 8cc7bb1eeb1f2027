/*
 * Product record whose price is kept both as text and as a long priceMicros.
 */
package com.unity3d.sdk.core;

import app.annotations.Label;

public class ProductInfo {
    @Label("")
    public String id;
    @Label("")
    public String currency;
    @Label("")
    public String type;
    @Label("")
    public String price;
    @Label("")
    public long priceMicros;
}
