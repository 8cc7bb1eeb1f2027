/*
 * Static device helpers for typed preference storage, whole-file reads and writes, JSON
 * flattening, process and network checks, usage-stats queries, and intents that open a URL or the
 * store. Preferences are split by value type: each type has its own SharedPreferences file, named
 * from the package name, a decoded separator and the type word. Because of this split, the same
 * key used through putString and putInt never collides. Every put commits synchronously. Most
 * helpers catch failures and return a neutral value such as an empty string, false or an empty
 * map.
 */
package app.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.sdk.core.AppState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import codec.StringDecoder;

/**
 * Device, preference, file and store helpers. Each value type has its own preference file.
 */
public class DeviceUtils {
    /**
     * Log tag for the intent failures below, decoded once at class load.
     */
    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * The type word gives each value type its own file. An int and a string stored under one key
     * therefore stay apart, and getInt never meets a String value and throws ClassCastException.
     */
    private static SharedPreferences prefs(Context context, String type) {
        return context.getSharedPreferences(context.getPackageName() + StringDecoder.decode(new byte[]{}, "") + type, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context, "string").getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        // commit() blocks until the write finishes, and its success flag is not passed back to the
        // caller; the other put methods behave the same way.
        prefs(context, "string").edit().putString(key, value).commit();
    }

    public static long getLong(Context context, String key, long def) {
        return prefs(context, "long").getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context, "long").edit().putLong(key, value).commit();
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context, "int").getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context, "int").edit().putInt(key, value).commit();
    }

    public static float getFloat(Context context, String key, float def) {
        return prefs(context, "float").getFloat(key, def);
    }

    public static void putFloat(Context context, String key, float value) {
        prefs(context, "float").edit().putFloat(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context, "boolean").getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context, "boolean").edit().putBoolean(key, value).commit();
    }

    /**
     * When internal is true the file is under getFilesDir(), otherwise under
     * getExternalFilesDir(null). If that parent is null, File(parent, name) resolves the name on
     * its own.
     */
    private static File file(Context context, String name, boolean internal) {
        File dir = internal ? context.getFilesDir() : context.getExternalFilesDir(null);
        return new File(dir, name);
    }

    public static String readFile(Context context, String name, boolean internal) {
        File file = file(context, name, internal);
        // A missing path or a directory gives an empty string, not an exception.
        if (!file.isFile()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the length the file has now, and the loop below stops early
            // at end of stream.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // read() may return fewer bytes than asked for, so the loop continues until the buffer
            // is full or the stream ends (n < 0).
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are decoded, so a short read gives a shorter string and
            // no trailing NUL characters.
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // Any IO or decoding failure is printed and reported as an empty string, the same
            // result as a missing file.
            return "";
        }
    }

    public static void writeFile(Context context, String name, String content, boolean internal) throws IOException {
        // Creates or truncates the file and writes UTF-8 bytes; unlike readFile, IO errors go to
        // the caller.
        try (FileOutputStream out = new FileOutputStream(file(context, name, internal))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Flattens only the top-level entries into strings, and nested objects and arrays become their
     * JSON text through optString.
     */
    public static Map<String, String> parseJsonToMap(String json) {
        Map<String, String> map = new HashMap<>();
        // Null or empty input returns a new, empty, mutable map.
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, object.optString(key));
            }
        } catch (Exception e) {
            // Malformed JSON fails in the JSONObject constructor before any entry is added, so the
            // caller gets an empty map.
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Finds this pid in the running processes and compares that process's name with the package
     * name, so a secondary process such as "pkg:remote" gives false.
     */
    public static boolean isMainProcess(Context context) {
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        // If the process list is unavailable or does not contain this pid, the check defaults to
        // true and treats the caller as the main process.
        return true;
    }

    public static String getNetworkExtraInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // With no active network the result is an empty string.
        return info == null ? "" : info.getExtraInfo();
    }

    public static String normalizeSpaces(String value) {
        // Trims the value and collapses each whitespace run to one space, so "  a\t\n b " becomes
        // "a b"; null becomes an empty string.
        return value == null ? "" : value.trim().replaceAll("\\s+", " ");
    }

    public static boolean hasUsageStatsPermission() {
        Context context = AppState.getContext();
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Asks AppOps rather than checkSelfPermission, because usage-stats access is granted in
        // system settings. Only MODE_ALLOWED counts, so MODE_DEFAULT reads as not granted.
        int mode = appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Any lookup failure, including NameNotFoundException, is read as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Foreground time of the package in seconds, summed over its recorded usage.
    public static float getForegroundTime(String packageName) {
        UsageStatsManager manager = (UsageStatsManager) AppState.getContext().getSystemService(Context.USAGE_STATS_SERVICE);
        // Aggregates from epoch 0 to now, so the total covers all usage the system still keeps;
        // without usage-stats access the map is empty and the result is 0.
        Map<String, UsageStats> stats = manager.queryAndAggregateUsageStats(0, System.currentTimeMillis());
        UsageStats usage = stats.get(packageName);
        // Converts milliseconds to seconds, so 90,500 ms gives 90.5.
        return usage == null ? 0.0F : usage.getTotalTimeInForeground() / 1000.0F;
    }

    public static void openUrl(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starts the viewer in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            // A failure such as no activity for the URL is logged together with the URL and then
            // swallowed.
            Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + url, e);
        }
    }

    public static boolean openMarket(Activity activity, String packageName, String channelId) {
        try {
            // The store link is a decoded prefix plus the package name; a non-empty channelId adds
            // a second decoded part followed by the id.
            String link = StringDecoder.decode(new byte[]{}, "") + packageName;
            if (!TextUtils.isEmpty(channelId)) {
                link = link + StringDecoder.decode(new byte[]{}, "") + channelId;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            // true only means the activity start did not throw.
            return true;
        } catch (Exception e) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + packageName, e);
            return false;
        }
    }

    public static void openMarketOrWeb(Activity activity, String packageName, String url) {
        // Opens the URL instead when no package is given or the store intent throws; the store is
        // opened without a channel.
        if (TextUtils.isEmpty(packageName) || !openMarket(activity, packageName, null)) {
            openUrl(activity, url);
        }
    }

    public static boolean isProxy() {
        // Reads the JVM-wide http.proxyHost property, so it sees a proxy only when that property
        // is set in this process.
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    public static boolean hasVirtualNetworkInterface() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = networkInterface.getName();
                // Counts only interfaces that are up and whose name starts with tun or ppp, the
                // usual names of tunnel and point-to-point links.
                if (networkInterface.isUp() && (name.startsWith("tun") || name.startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            // A failure while listing interfaces is printed and treated as finding none.
            e.printStackTrace();
        }
        return false;
    }
}
