/*
 * Holds one process-wide configuration that init() builds. init() first reads a JSON string stored
 * through DeviceUtils and flattens it into a string map. It then fills the inner SettingsStore
 * with built-in defaults. Only when PlatformFlags reports auto mode and the stored map passes
 * hasValidSettings are app id, region, token and extras replaced by stored values. The public
 * getters read the store, so they return null until init() has run, and saveToken and
 * saveLocalValue write through DeviceUtils without touching the store.
 */
package app.settings;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import app.device.DeviceUtils;

import codec.StringDecoder;

import com.unity3d.sdk.core.AppState;
import com.unity3d.sdk.core.PlatformFlags;
import com.unity3d.sdk.core.SdkStrings;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置存储管理器
 */
public class SettingsManager {

    private final String TAG = StringDecoder.decode(new byte[] {}, "");
    /**
     * These are the lookup keys into the parsed settings map: primaryKey supplies appId,
     * secondaryKey region and tertiaryKey token, while applovin_sdk_key is only checked for a
     * non-empty value.
     */
    private final String primaryKey = StringDecoder.decode(new byte[] {}, "");
    private final String tertiaryKey = StringDecoder.decode(new byte[] {}, "");
    private final String secondaryKey = StringDecoder.decode(new byte[] {}, "");
    private final String applovin_sdk_key = StringDecoder.decode(new byte[] {}, "");

    /**
     * The instance is created eagerly and the constructor is private, so this stays the only
     * instance, but init() must still be called before the getters return configured values.
     */
    private static final SettingsManager instance = new SettingsManager();
    /**
     * Starts as an empty map and is replaced whole only when parsing yields at least one entry, so
     * a missing or malformed stored string leaves it empty rather than null.
     */
    private Map<String, String> settings = new HashMap<>();
    private SettingsStore store = new SettingsStore();

    /**
     * 是否是Debug包
     */
    private boolean isDebug() {
        // Masks the debuggable bit of the application flags; a nonzero result enables the store
        // dump at the end of init().
        return (AppState.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 加载配置
     */
    private void loadSettings() {
        try {
            // With an empty default, an absent preference is treated like an empty one and returns
            // early; any exception from reading or parsing is printed and leaves settings
            // unchanged.
            String data = DeviceUtils.getString(AppState.getContext(), StringDecoder.decode(new byte[] {}, ""), "");
            if (TextUtils.isEmpty(data)) {
                return;
            }

            Map<String, String> entries = parseSettings(data);
            if (entries == null || entries.isEmpty()) {
                return;
            } else {
                settings = entries;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 是否有效的设置
     */
    private boolean hasValidSettings() {
        // All three checks must pass: a non-empty stored string, and non-empty values in settings
        // for both the primary key and the SDK key.
        String data = DeviceUtils.getString(AppState.getContext(), StringDecoder.decode(new byte[] {}, ""), "");
        if (TextUtils.isEmpty(data)) { //~: is empty
            return false;
        }

        String value = settings.get(primaryKey);
        if (TextUtils.isEmpty(value)) { //~: no primary key, has invalid settings
            return false;
        }

        value = settings.get(applovin_sdk_key);
        if (TextUtils.isEmpty(value)) { //~: no `applovin_sdk_key`, has invalid settings
            return false;
        }

        return true;

    }

    /**
     * 解析设置
     */
    private Map<String, String> parseSettings(String data) {
        // Returns null for empty input or malformed JSON, and an empty map when no entry survives
        // the filters below.
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(data);
            Map<String, String> settings = new HashMap<>();
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                // Empty keys are dropped, and so are entries whose value equals the decoded marker
                // string, so neither ever reaches the map.
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                String value = json.has(key) ? json.getString(key) : "";
                if (TextUtils.equals(value, StringDecoder.decode(new byte[] {}, ""))) {
                    continue;
                }

                settings.put(key, value);
            }

            return settings;
        } catch (Exception ex) {
            // A failure part-way discards every entry collected so far, giving null rather than a
            // partial map.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * 获取实例
     */
    public static SettingsManager getInstance() {
        return instance;
    }

    /**
     * 获取Token
     */
    public String getToken() {
        return store.getToken();
    }

    /**
     * 获取模式
     */
    public String getMode() {
        return store.getMode();
    }

    /**
     * 获取区域
     */
    public String getRegion() {
        return store.getRegion();
    }

    /**
     * 获取标签
     */
    public String[] getTags() {
        return store.getTags();
    }

    /**
     * 获取渠道
     */
    public String getChannel() {
        return store.getChannel();
    }

    /**
     * 存储Token
     * @param token Token
     */
    public void saveToken(String token) {
        // A null or empty token is ignored, so a blank value never overwrites the stored one; the
        // in-memory store token is not changed here.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        DeviceUtils.putString(AppState.getContext(), StringDecoder.decode(new byte[] {}, ""), token);
    }

    /**
     * 获取扩展
     */
    public Map<String, String> getExtras() {
        return store.getExtras();
    }

    /**
     * 保存本地值
     */
    public void saveLocalValue(String data) {
        // Unlike saveToken, this writes data even when it is null or empty.
        DeviceUtils.putString(AppState.getContext(), StringDecoder.decode(new byte[] {}, ""), data);
    }

    /**
     * 获取应用ID
     */
    public String getAppId() {
        return store.getAppId();
    }

    /**
     * 初始化设置配置
     */
    public void init() {
        // This must run before hasValidSettings and the overrides below, because both read the map
        // it fills.
        loadSettings();

        // Defaults are set on every call before any override; token starts empty, and extras come
        // from parsing a built-in string, which can give null.
        store.setTags(SdkStrings.serverUrls);
        store.setMode(StringDecoder.decode(new byte[] {}, ""));
        store.setChannel(StringDecoder.decode(new byte[] {}, ""));
        Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
        store.setAppId(StringDecoder.decode(new byte[] {}, ""));
        store.setRegion(StringDecoder.decode(new byte[] {}, ""));
        store.setToken("");
        store.setExtras(parseSettings(StringDecoder.decode(new byte[] {}, "")));

        // appId keeps its default if the primary value is empty, but region and token are replaced
        // even by null when their keys are absent, and extras become the very settings map object,
        // which getExtras then exposes.
        if (PlatformFlags.isAutoMode() && hasValidSettings()) {
            Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));

            String value = settings.get(primaryKey);
            if (!TextUtils.isEmpty(value)) {
                store.setAppId(value);
            }
            store.setRegion(settings.get(secondaryKey));
            store.setToken(settings.get(tertiaryKey));
            store.setExtras(settings);
        }

        // The full store dump is logged only in debuggable builds.
        if (isDebug()) {
            Log.v(TAG, StringDecoder.decode(new byte[] {}, "") + store.describe());
        }
    }

    /**
     * Settings存储
     */
    private class SettingsStore {

        /**
         * A plain holder with no validation; each field stays null until init() sets it.
         */
        private String appId;
        private String region;
        private String token;
        private Map<String, String> extras;
        private String[] tags;
        private String mode;
        private String channel;

        public String getToken() {
            return token;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getMode() {
            return mode;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getRegion() {
            return region;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String[] getTags() {
            return tags;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getChannel() {
            return channel;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * 返回存储的信息
         */
        public String describe() {
            // Null fields print as "null", tags go through Arrays.toString and extras through the
            // map's own toString.
            return StringDecoder.decode(new byte[] {}, "") + appId + ""
                    + StringDecoder.decode(new byte[] {}, "") + region + ""
                    + StringDecoder.decode(new byte[] {}, "") + token + ""
                    + StringDecoder.decode(new byte[] {}, "") + extras
                    + StringDecoder.decode(new byte[] {}, "") + Arrays.toString(tags)
                    + StringDecoder.decode(new byte[] {}, "") + mode + ""
                    + StringDecoder.decode(new byte[] {}, "") + channel + "";
        }

        public Map<String, String> getExtras() {
            return extras;
        }

        public String getAppId() {
            return appId;
        }

        public void setExtras(Map<String, String> extras) {
            this.extras = extras;
        }

        /**
         * The array reference is kept as passed, so getTags returns that same array, here the
         * SdkStrings.serverUrls array itself.
         */
        public void setTags(String[] tags) {
            this.tags = tags;
        }

    }

    /**
     * 私有构造
     */
    private SettingsManager() {
    }
}
