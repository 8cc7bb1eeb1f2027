/*
 * A HashMap filled with two decoded key/value pairs; SdkInitializer passes a new one to
 * Analytics.trackMap as its last step.
 */
package com.unity3d.sdk.core;

import java.util.HashMap;

import decoder.StringDecoder;

class DefaultParamMap extends HashMap<String, Object>
{
    DefaultParamMap()
    {
        this.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        this.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }
}
