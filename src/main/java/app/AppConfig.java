/*
 * Keeps the application context passed to init, plus a string-to-string config map. setConfig
 * replaces the map and stores it as JSON in preferences, and getConfigMap reloads it from
 * preferences while the in-memory map is empty. init must run before either method, because both
 * pass getContext() to PrefsHelper.
 */
package app;

import android.app.Application;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import strings.StringDecoder;

public class AppConfig {
    private static Application CONTEXT;
    private static Set<String> enabledKeys = new HashSet<>();

    public static Map<String, String> getConfigMap() {
        // Only an empty map triggers the reload, so a saved config that is itself empty is read
        // again from preferences on every call.
        if (configMap.isEmpty()) {
            String configStr = PrefsHelper.getPrefString(getContext(), StringDecoder.decode(new byte[]{}, ""), "");
            if (!TextUtils.isEmpty(configStr)) {
                configMap = PrefsHelper.parseJsonToMap(configStr);
                // If parsing yields null, an empty map is used so callers never receive null.
                if (configMap == null) {
                    configMap = new HashMap<>();
                }
            }
        }
        return configMap;
    }

    private static Map<String, String> configMap = new HashMap<>();

    public static Set<String> getEnabledKeys() {
        return enabledKeys;
    }

    public static void init(Application context) {
        AppConfig.CONTEXT = context;
    }

    public static Application getContext() {
        return AppConfig.CONTEXT;
    }


    public static void setConfig(Map<String, String> map) {
        if (null != map) {
            configMap = map;
            // Only a non-empty map notifies ActivityTracker; a null map is ignored entirely, with
            // nothing replaced or saved.
            if (!map.isEmpty()) {
                ActivityTracker.getInstance().activityStarted();
            }
            PrefsHelper.putPrefString(getContext(), StringDecoder.decode(
                new byte[] {}, ""), new JSONObject(map).toString());
        }


    }

    public static String removeMarker(String json) {
        return json.replace(StringDecoder.decode(
            new byte[] {}, ""), "");
    }
}
