/*
 * The same @Label-tagged public purchase fields as OrderInfo, without expireTime.
 */
package com.unity3d.sdk.core;

import app.annotations.Label;

public class OrderRecord {
    @Label("")
    public String id;
    @Label("")
    public String purchaseData;
    @Label("")
    public String signature;
    @Label("")
    public String orderId;
    @Label("")
    public String developerPayload;
}
