/*
 * Login payload grouping account fields (uid, token, login type, locale, channel, app version)
 * with two nested holders for device ids and device details. Every field is public with no logic,
 * and stays null, zero or false until a caller sets it.
 */
package request;

import java.util.List;
import java.util.Map;

import app.model.RequestPayload;

public class LoginRequest extends RequestPayload {
    public long uid;
    public String token;
    public DeviceIds ids;
    public boolean returning;
    public String carrier;
    public int loginType;
    public String language;
    public String region;
    public String channel;
    public String appVersion;
    public DeviceInfo device;

    /**
     * Nested holder for the three identifier strings carried in ids.
     */
    public static class DeviceIds {
        public String deviceId;
        public String macAddress;
        public String adid;
    }

    public static class DeviceInfo {
        public int timezoneOffset;
        public String timezoneId;
        public String os;
        public String systemVersion;
        public int sdkInt;
        public String cpuAbi;
        public String ipAddress;
        public String model;
        public int network;
        public List<String> flags;
        public int rooted;
        public String screenSize;
        public String product;
        public Map<String, Integer> settings;
        public String uuid;
    }
}
