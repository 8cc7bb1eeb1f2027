/*
 * Static helpers for package details, the debuggable flag, manifest metadata and typed preference
 * storage. Every preference read and write goes through one SharedPreferences file, which is
 * opened lazily from the first context passed in and then cached in a static field. Getters return
 * the default and setters do nothing when the context is null. Setters use commit(), which writes
 * before returning.
 */
package app.ads2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import codec.StringDecoder;

@SuppressLint({"ApplySharedPref"})
public class AppPrefs {
    private static SharedPreferences sharedPrefs;

    // Returns null if the package manager cannot find this app's own package; the exception is
    // only printed.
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
        // From API 28 the long version code is read, and older releases use the int field; both
        // pass through a string into an int.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            versionCode = Integer.parseInt(String.valueOf(getPackageInfo(context).getLongVersionCode()));
        } else {
            versionCode = Integer.parseInt(String.valueOf(getPackageInfo(context).versionCode));
        }
        return versionCode;
    }

    public static boolean isDebuggable(Context context) {
        // Tests the FLAG_DEBUGGABLE bit in the app's own ApplicationInfo flags.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static float getFloatPref(Context context, String key, float defValue) {
        return context == null ? defValue : getSharedPreferences(context).getFloat(key, defValue);
    }

    public static int getIntPref(Context context, String key, int defValue) {
        return context == null ? defValue : getSharedPreferences(context).getInt(key, defValue);
    }

    public static void putIntPref(Context context, String key, int value) {
        if (context != null) {
            getSharedPreferences(context).edit().putInt(key, value).commit();
        }
    }

    public static String getStringPref(Context context, String key, String defValue) {
        return context == null ? defValue : getSharedPreferences(context).getString(key, defValue);
    }

    public static void putStringPref(Context context, String key, String value) {
        if (context != null) {
            getSharedPreferences(context).edit().putString(key, value).commit();
        }
    }

    // Synchronized so that concurrent first calls open a single instance. The file is named from
    // the first context's package name plus a decoded suffix, and later contexts reuse it.
    private static synchronized SharedPreferences getSharedPreferences(Context context) {
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences(context.getPackageName() + StringDecoder.decode(new byte[0], ""), Context.MODE_PRIVATE);
        }
        return sharedPrefs;
    }

    public static String getMetaDataString(Context context, String key) {
        try {
            // A missing metaData bundle or a failed lookup is caught and gives an empty string,
            // while a key absent from the bundle gives null.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Boolean getBooleanPref(Context context, String key, Boolean defValue) {
        // defValue is unboxed before the lookup, so it must be non-null whenever context is
        // non-null.
        return context == null ? defValue : Boolean.valueOf(getSharedPreferences(context).getBoolean(key, defValue.booleanValue()));
    }

    public static long getLongPref(Context context, String key, long defValue) {
        return context == null ? defValue : getSharedPreferences(context).getLong(key, defValue);
    }

    public static void putLongPref(Context context, String key, long value) {
        if (context != null) {
            getSharedPreferences(context).edit().putLong(key, value).commit();
        }
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        if (context != null) {
            getSharedPreferences(context).edit().putBoolean(key, value).commit();
        }
    }

    public static void putFloatPref(Context context, String key, float value) {
        if (context != null) {
            getSharedPreferences(context).edit().putFloat(key, value).commit();
        }
    }
}
