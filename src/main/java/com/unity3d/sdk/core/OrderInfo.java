/*
 * Mutable purchase record with public fields, each tagged with @Label; unlike OrderRecord it also
 * carries a long expireTime.
 */
package com.unity3d.sdk.core;

import app.annotations.Label;

public class OrderInfo {
    @Label("")
    public String id;
    @Label("")
    public String purchaseData;
    @Label("")
    public String signature;
    @Label("")
    public String orderId;
    @Label("")
    public long expireTime;
    @Label("")
    public String developerPayload;
}
