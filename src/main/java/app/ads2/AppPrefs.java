package app.ads2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import codec.StringDecoder;

@SuppressLint({"ApplySharedPref"})
public class AppPrefs {
    private static SharedPreferences sharedPrefs;

    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    public static int getVersionCode(Context context) {
        int versionCode;
        if (Build.VERSION.SDK_INT >= 28) {
            versionCode = Integer.parseInt(String.valueOf(getPackageInfo(context).getLongVersionCode()));
        } else {
            versionCode = Integer.parseInt(String.valueOf(getPackageInfo(context).versionCode));
        }
        return versionCode;
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & 2) != 0;
    }

    public static float getFloatPref(Context context, String str, float f) {
        return context == null ? f : getSharedPreferences(context).getFloat(str, f);
    }

    public static int getIntPref(Context context, String str, int i) {
        return context == null ? i : getSharedPreferences(context).getInt(str, i);
    }

    public static void putIntPref(Context context, String str, int i) {
        if (context != null) {
            getSharedPreferences(context).edit().putInt(str, i).commit();
        }
    }

    public static String getStringPref(Context context, String str, String str2) {
        return context == null ? str2 : getSharedPreferences(context).getString(str, str2);
    }

    public static void putStringPref(Context context, String str, String str2) {
        if (context != null) {
            getSharedPreferences(context).edit().putString(str, str2).commit();
        }
    }

    private static synchronized SharedPreferences getSharedPreferences(Context context) {
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences(context.getPackageName() + StringDecoder.decode(new byte[0], ""), 0);
        }
        return sharedPrefs;
    }

    public static String getMetaDataString(Context context, String str) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.getString(str);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Boolean getBooleanPref(Context context, String str, Boolean bool) {
        return context == null ? bool : Boolean.valueOf(getSharedPreferences(context).getBoolean(str, bool.booleanValue()));
    }

    public static long getLongPref(Context context, String str, long j) {
        return context == null ? j : getSharedPreferences(context).getLong(str, j);
    }

    public static void putLongPref(Context context, String str, long j) {
        if (context != null) {
            getSharedPreferences(context).edit().putLong(str, j).commit();
        }
    }

    public static void putBooleanPref(Context context, String str, boolean z) {
        if (context != null) {
            getSharedPreferences(context).edit().putBoolean(str, z).commit();
        }
    }

    public static void putFloatPref(Context context, String str, float f) {
        if (context != null) {
            getSharedPreferences(context).edit().putFloat(str, f).commit();
        }
    }
}
