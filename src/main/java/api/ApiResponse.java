/*
 * A public-field model of a server reply's payload: mediation config, profile, account, token,
 * uid, and an Info block that can merge in a later message.
 */
package api;

import org.json.JSONObject;

import app.ads.MediationConfig;

/**
 * The login reply (and the feature-switch push, {@link Info}): the envelope with its data.
 */
public class ApiResponse extends app.model.ApiResponse<ApiResponse.Data> {

    public static class Data {
        public MediationConfig.MediationResponse config;
        public Object profile;
        public Account account;
        public String token;
        public long uid;
        public Info info;
    }

    public static class Account {
        public int mode;
        public String version;
        public String url;
    }

    public static class Extra {
        public String value;
    }

    public static class Info {
        public boolean enabled;
        public String appId;
        public String cachedId;
        public Extra extra;

        /**
         * Takes the values of a later message into this one.
         */
        public void update(Info info, JSONObject data) {
            // Nothing changes unless both arguments are non-null; the new values come from info
            // only.
            if (info == null || data == null) {
                return;
            }
            // enabled is always overwritten. The other fields keep their old values when the newer
            // message leaves them null; for example, a newer appId of null keeps the current
            // appId.
            enabled = info.enabled;
            if (info.appId != null) {
                appId = info.appId;
            }
            if (info.cachedId != null) {
                cachedId = info.cachedId;
            }
            if (info.extra != null) {
                extra = info.extra;
            }
        }
    }
}
