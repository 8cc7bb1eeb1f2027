/*
 * Provides ad-platform and mode checks built from strings decoded at class load and from
 * AdSdkManager.getDefaultName(). Several fields are public and non-final, so other code can
 * reassign them and change what the checks return later. The platform-name checks call
 * equalsIgnoreCase on the constant, so a null default name gives false instead of an exception.
 */
package com.unity3d.sdk.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.ads2.AdSdkManager;
import decoder.StringDecoder;

public class PlatformFlags {
    public  static  String AUTO       = StringDecoder.decode(new byte[]{}, "");
    private static  String MAX        = StringDecoder.decode(new byte[]{}, "");
    private static  String IRONSOURCE = StringDecoder.decode(new byte[]{}, "");
    public  static  String adNetworkName = StringDecoder.decode(new byte[]{}, "");
    public  static  String packageName =   StringDecoder.decode(new byte[]{}, "");
    public  static  String mediationName = StringDecoder.decode(new byte[]{}, "");

    public  static  final String networkTag  = StringDecoder.decode(new byte[]{}, "");
    public  static  final String platformTag = StringDecoder.decode(new byte[]{}, "");
    public  static  final String adNetworkTag = StringDecoder.decode(new byte[]{}, "");
    public  static  final String sdkTag =      StringDecoder.decode(new byte[]{}, "");

    public  static  String primaryChannel = StringDecoder.decode(new byte[]{}, "");
    public  static  String secondaryChannel = StringDecoder.decode(new byte[]{}, "");

    private static  String specialMode = StringDecoder.decode(new byte[]{}, "");
    private static  String fallbackMode = StringDecoder.decode(new byte[]{}, "");

    public  static  String oreoMode  = StringDecoder.decode(new byte[]{}, "");
    public  static  String allMode   = StringDecoder.decode(new byte[]{}, "");
    public  static  String offMode   = StringDecoder.decode(new byte[]{}, "");

    public  static  final String defaultValue = StringDecoder.decode(new byte[]{}, "");

    public static boolean hasSpecialNetwork() {
        // contains needs adNetworkName and mediationName to be non-null. Because mediationName is
        // tested twice, the result is true when any of the three substring tests succeeds.
        return adNetworkName.contains(StringDecoder.decode(new byte[]{}, "")) || mediationName.contains(StringDecoder.decode(new byte[]{}, "")) || mediationName.contains(StringDecoder.decode(new byte[]{}, ""));
    }

    public static boolean isAutoMode() {
        // Compares AUTO with itself, so this returns true whatever AUTO holds.
        return TextUtils.equals(AUTO, AUTO);
    }

    public static boolean isChannelMatch() {
        return TextUtils.equals(primaryChannel, secondaryChannel);
    }

    public static boolean isPackageMatch(Context context) {
        return TextUtils.equals(packageName, context.getPackageName());
    }


    public static String getAutoValue() {
        return AUTO;
    }

    public static boolean isOreoAndEnabled() {
        // Below API 26 this returns false before the mode strings are compared.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false;

        return TextUtils.equals(offMode, oreoMode);
    }

    public static boolean isMaxMediation() {
        // Uses the same offMode/oreoMode test as isOreoAndEnabled but without the API-level guard,
        // and also requires the default ad SDK name to match MAX.
        return  TextUtils.equals(offMode, oreoMode) && PlatformFlags.MAX.equalsIgnoreCase(AdSdkManager.getDefaultName());
    }

    public static boolean isUnrestricted() {
        // Compares allMode with itself, so the result is always true.
        return TextUtils.equals(allMode, allMode);
    }

    public static boolean isMaxPlatform() {
        return PlatformFlags.MAX.equalsIgnoreCase(AdSdkManager.getDefaultName());
    }

    public static boolean isSpecialMode() {
        return specialMode.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, ""));
    }

    public static boolean isIronSourceOrMax() {
        return PlatformFlags.IRONSOURCE.equalsIgnoreCase(AdSdkManager.getDefaultName()) ||
                PlatformFlags.MAX.equalsIgnoreCase(AdSdkManager.getDefaultName());
    }

    public static boolean isSupportedPlatform() {
        return true;
    }

    public static String getDefaultValue() {
        // Decodes a fresh string on every call instead of returning the defaultValue field.
        return StringDecoder.decode(new byte[]{}, "");
    }

    public static boolean isEnabledFeature() {
        return true;
    }
}
