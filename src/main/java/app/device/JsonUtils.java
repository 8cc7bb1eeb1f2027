/*
 * Reads typed values from an org.json JSONObject without throwing. Each getter starts from the
 * caller's default and replaces it only when the key is present and the typed getter succeeds. Any
 * exception is swallowed, so a missing key, a value that cannot be converted to the type, or a
 * null object all yield the default.
 */
package app.device;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JsonObject的helper类，解析出错时不抛异常而返回默认值
 */
public class JsonUtils {

    public static boolean getBoolean(JSONObject object, String key, boolean defValue)
    {
        boolean ret = defValue;
        try {
            if (object.has(key)) {
                // org.json also accepts the strings "true" and "false" here; any other value
                // throws and leaves the default.
                ret = object.getBoolean(key);
            }
        }
        catch (Exception ignored) {
        }

        return ret;
    }

    public static double getDouble(JSONObject object, String key, double defValue)
    {
        double ret = defValue;
        try {
            if (object.has(key)) {
                ret = object.getDouble(key);
            }
        }
        catch (Exception ignored) {
        }

        return ret;
    }

    public static int getInt(JSONObject object, String key, int defValue)
    {
        int ret = defValue;
        try {
            if (object.has(key)) {
                // getInt also accepts numeric strings and doubles and truncates toward zero, so
                // 3.9 yields 3 rather than the default.
                ret = object.getInt(key);
            }
        }
        catch (Exception ignored) {
        }

        return ret;
    }

    public static JSONArray getJSONArray(JSONObject object, String key, JSONArray defValue)
    {
        JSONArray ret = defValue;
        try {
            if (object.has(key)) {
                // A value that is not an array, such as an object or a string, throws here, and
                // the default is returned.
                ret = object.getJSONArray(key);
            }
        }
        catch (Exception ignored) {
        }

        return ret;
    }

    public static JSONObject getJSONObject(JSONObject object, String key, JSONObject defValue)
    {
        JSONObject ret = defValue;
        try {
            if (object.has(key)) {
                ret = object.getJSONObject(key);
            }
        }
        catch (Exception ignored) {
        }

        return ret;
    }

    public static long getLong(JSONObject object, String key, long defValue)
    {
        long ret = defValue;
        try {
            if (object.has(key)) {
                ret = object.getLong(key);
            }
        }
        catch (Exception ignored) {
        }

        return ret;
    }

    public static String getString(JSONObject object, String key, String defValue)
    {
        String ret = defValue;
        try {
            if (object.has(key)) {
                // getString turns non-string values into text, so a stored number 5 returns "5"
                // rather than the default.
                ret = object.getString(key);
            }
        }
        catch (Exception ignored) {
        }

        return ret;
    }

}
