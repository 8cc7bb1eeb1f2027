/*
 * Wraps SharedPreferences access and JSONObject writes. All preference reads and writes go through
 * one lazily created SharedPreferences object cached in a static field, whose file name is the
 * package name plus a decoded suffix. The JSON put helpers catch exceptions and print them, so
 * callers can fill objects without their own try blocks. Preference writes use commit, so each one
 * blocks until the value is stored.
 */
package app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import strings.StringDecoder;

@SuppressLint("ApplySharedPref")
public class PrefsHelper {

    /**
     * Set by the first getSharedPreferences call; later contexts are not consulted, so the file
     * chosen then is used for the rest of the process.
     */
    private static SharedPreferences prefs;

    /**
     * Tests the debuggable bit of the application flags, which is set when the manifest marks the
     * app debuggable.
     */
    public static boolean isDebuggable(Context ctx) {
        return (0 != (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    /**
     * Returns null for empty or unparsable input, otherwise a map of every non-empty key to its
     * value read through getString, which gives non-string values in string form. Example:
     * {"a":1,"":2} yields {a=1}.
     */
    public static Map<String, String> parseJsonToMap(String strObj) {
        if (TextUtils.isEmpty(strObj)) {
            return null;
        }
        try {
            final JSONObject json = new JSONObject(strObj);
            final Map<String, String> map = new HashMap<>();
            final Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                final String key = iterator.next();
                if (!TextUtils.isEmpty(key)) {
                    final String curValue = json.has(key) ? json.getString(key) : "";
                    map.put(key, curValue);
                }
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void putBooleanJson(JSONObject json, String key, boolean value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putIntJson(JSONObject json, String key, int value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putLongJson(JSONObject json, String key, long value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A NaN or infinite value makes JSONObject.put throw; the exception is printed and the key is
     * left unset.
     */
    public static void putDoubleJson(JSONObject json, String key, double value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putStringJson(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putObject(JSONObject json, String key, Object value) {
        try {
            // NaN is skipped up front because JSONObject.put rejects it with an exception; an
            // infinite Double still reaches put and is caught below.
            if (value instanceof Double && ((Double) value).isNaN()) {
                return;
            }
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each getter returns defaultValue for a null context without touching the cached preferences;
     * otherwise it reads from the shared file.
     */
    public static float getPrefFloat(Context ctx, String key, float defaultValue) {
        if (null == ctx) {
            return defaultValue;
        }
        return getSharedPreferences(ctx).getFloat(key, defaultValue);
    }

    public static Boolean getPrefBoolean(Context ctx, String key, Boolean defaultValue) {
        if (null == ctx) {
            return defaultValue;
        }
        return getSharedPreferences(ctx).getBoolean(key, defaultValue);
    }

    public static int getPrefInt(Context ctx, String key, int defaultValue) {
        if (null == ctx) {
            return defaultValue;
        }
        return getSharedPreferences(ctx).getInt(key, defaultValue);
    }


    public static long getPrefLong(Context ctx, String key, long defaultValue) {
        if (null == ctx) {
            return defaultValue;
        }
        return getSharedPreferences(ctx).getLong(key, defaultValue);
    }

    public static String getPrefString(Context ctx, String key, String defaultValue) {
        if (null == ctx) {
            return defaultValue;
        }
        return getSharedPreferences(ctx).getString(key, defaultValue);
    }

    /**
     * Each setter is a no-op for a null context; commit writes synchronously, so calling it on the
     * main thread blocks until the file is written.
     */
    public static void putPrefBoolean(Context ctx, String key, boolean b) {
        if (null == ctx) {
            return;
        }
        getSharedPreferences(ctx).edit().putBoolean(key, b).commit();
    }

    public static void putPrefFloat(Context ctx, String key, float f) {
        if (null == ctx) {
            return;
        }
        getSharedPreferences(ctx).edit().putFloat(key, f).commit();
    }

    public static void putPrefInt(Context ctx, String key, int v) {
        if (null == ctx) {
            return;
        }
        getSharedPreferences(ctx).edit().putInt(key, v).commit();
    }

    public static void putPrefLong(Context ctx, String key, long v) {
        if (null == ctx) {
            return;
        }
        getSharedPreferences(ctx).edit().putLong(key, v).commit();
    }

    public static void putPrefString(Context ctx, String key, String v) {
        if (null == ctx) {
            return;
        }
        getSharedPreferences(ctx).edit().putString(key, v).commit();
    }

    /**
     * Synchronized so that concurrent first calls create and cache a single instance.
     */
    private static synchronized SharedPreferences getSharedPreferences(Context ctx) {
        if (null == prefs) {
            prefs = ctx.getSharedPreferences(ctx.getPackageName() + StringDecoder.decode(new byte[]{}, ""), Context.MODE_PRIVATE);
        }
        return prefs;
    }

}
