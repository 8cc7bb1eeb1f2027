/*
 * Holds the current server session in memory and answers token, uid, account, profile and cached
 * id lookups from it. Before setSession runs, these lookups return empty, null or zero defaults.
 * setSession also writes the session's cached id to device storage when no value is stored there
 * yet. getCachedId reads device storage when no session info is in memory.
 */
package app.core;

import android.text.TextUtils;

import app.device.DeviceUtils;

import com.unity3d.sdk.core.AppState;
import com.unity3d.sdk.core.SdkInitializer;

import util.StringDecoder;

import api.ApiResponse;

/**
 * 会话管理器
 *
 */
public class SessionManager {
    private static SessionManager INSTANCE = new SessionManager();
    /**
     * Null until setSession runs. Every getter except getSession checks it before reading.
     */
    private ApiResponse.Data session;
    /**
     * 获取SessionManager实例
     * @return SessionManager实例
     */
    public static SessionManager getInstance() {
        return INSTANCE;
    }
    /**
     * 获取JSON格式的会话信息
     * @return JSON格式的会话信息
     */
    public String getSessionJson() {
        // The default is returned when no session or profile is set. Otherwise the profile is
        // returned as Gson JSON.
        String sessionJson = StringDecoder.decode(new byte[] {}, "");
        if (session != null && session.profile != null) {
            sessionJson = SdkInitializer.getGson().toJson(session.profile);
        }
        return sessionJson;
    }
    /**
     * 获取会话对象
     * @return 会话对象
     */
    public ApiResponse.Data getSession() {
        return session;
    }
    /**
     * 获取账户对象
     * @return 账户对象
     */
    public ApiResponse.Account getAccount() {
        ApiResponse.Account account = null;
        if (session != null && session.account != null) {
            account = session.account;
        }
        return account;
    }
    /**
     * 设置会话对象
     * @param session 会话对象
     */
    public void setSession(ApiResponse.Data session) {
        try {
            this.session = session;
            // Writes only when the stored id is empty, so the first stored id is kept. A null
            // session or info is still assigned above, and the resulting exception is printed.
            String serverId = DeviceUtils.getString(AppState.getContext(), StringDecoder.decode(new byte[] {}, ""), "");
            if (TextUtils.isEmpty(serverId)) {
                DeviceUtils.putString(AppState.getContext(), StringDecoder.decode(new byte[] {}, ""), session.info.cachedId);
            }    
        } catch (Exception e) {
            e.printStackTrace();
        }
     }
    /**
     * 获取令牌
     * @return 令牌
     */
    public String getToken() {
        String token = "";
        if (session != null) {
            token = getSession().token;
        }
        return token;
    }
    /**
     * 获取用户ID
     * @return 用户ID
     */
    public long getUid() {
        long uid = 0;
        if (session != null) {
            // 0 stands for no session. FeatureSwitchManager passes this value as text to
            // NetOptCtrl.
            uid = getSession().uid;
        }
        return uid;
    }
    /**
     * 获取缓存ID
     * @return 缓存ID
     */
    public String getCachedId() {
        String cachedId = "";
        // Session info wins even when its cachedId is empty. Storage is read only when there is no
        // session or no info.
        if (session != null && session.info != null) {
            cachedId = session.info.cachedId;
        } else {
            cachedId = DeviceUtils.getString(AppState.getContext(), StringDecoder.decode(new byte[] {}, ""), "");
        }
        return cachedId;
    }
}
