/*
 * Constant key names for stored preferences and files, each decoded once when the class is first
 * used, so every caller shares the same strings.
 */
package com.unity3d.sdk.core;

import decoder.StringDecoder;

public class PrefKeys {
    /**
     * These are static final fields set by a method call rather than by literals, so they are not
     * compile-time constants and cannot be used as switch case labels.
     */
    public static final String iapVerifyTokenKey = StringDecoder.decode(new byte[]{}, "");
    public static final String iapVerifyTokenMm2Key = StringDecoder.decode(new byte[]{}, "");
    public static final String userStuffTurnKey = StringDecoder.decode(new byte[]{}, "");
    public static final String appLaunchTimeKey = StringDecoder.decode(new byte[]{}, "");
    public static final String inviteCodeKey = StringDecoder.decode(new byte[]{}, "");
    public static final String idfaKey = StringDecoder.decode(new byte[]{}, "");
    public static final String appSdkConfigKey = StringDecoder.decode(new byte[]{}, "");
    public static final String gameSettingsFileKey = StringDecoder.decode(new byte[]{}, "");
    public static final String confFileKey = StringDecoder.decode(new byte[]{}, "");
    public static final String mm2ConfFileKey = StringDecoder.decode(new byte[]{}, "");
    /**
     * If two keys decode to the same string, the values they address share one storage slot, so
     * any new key must decode to a distinct value.
     */
    public static final String emptyKey = StringDecoder.decode(new byte[]{}, "");
    public static final String KEY_INSTALL_REFERRER = StringDecoder.decode(new byte[]{}, "");
    public static final String ipCountryKey = StringDecoder.decode(new byte[]{}, "");
    public static final String firstLauncherKey = StringDecoder.decode(new byte[]{}, "");
    public static final String urlsWeightKey = StringDecoder.decode(new byte[]{}, "");
    public static final String iapConsumedOrderSetKey = StringDecoder.decode(new byte[]{}, "");
}
