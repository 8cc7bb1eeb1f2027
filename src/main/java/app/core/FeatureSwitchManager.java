/*
 * Keeps one process-wide on/off switch, reports its state to analytics and passes it to AdManager
 * as consent. Before any server info arrives, isEnabled falls back to a stored boolean, and
 * refreshState pushes that value once AdSdkManager is initialized. updateInfo merges server info.
 * When the value changes, it updates NetOptCtrl with RemoteConfigManager's network config and
 * persists the new value. The enabled, initialized and enabledFromCache fields carry state between
 * these three paths.
 */
package app.core;

import ads.AdManager;
import ads.AdSdkManager;

import app.AdjustTracker;
import app.analytics.Analytics;
import app.device.DeviceUtils;
import app.device.EventTimer;

import android.text.TextUtils;
import android.util.Log;

import com.unity3d.sdk.core.AppState;
import com.unity3d.sdk.core.SdkInitializer;
import com.unity3d.sdk.core.PlatformFlags;
import com.unity3d.sdk.core.netopt.netopt.NetOptCtrl;

import org.json.JSONObject;

import util.StringDecoder;

import api.ApiResponse;

import unityads.FeatureSwitch;

/**应用模块
 * 功能开关管理器
 **/
public class FeatureSwitchManager {
    private static String TAG = StringDecoder.decode(new byte[] {}, "");
    /**
     * Set by the first updateInfo that holds info. Until then, that call also persists the value
     * and may re-send consent for the cached path.
     */
    private boolean initialized = false;
    private static final FeatureSwitchManager INSTANCE = new FeatureSwitchManager();
    /**
     * Server switch info. Null means no response yet, which lets refreshState act and makes
     * isEnabled read the stored fallback.
     */
    public ApiResponse.Info info = null;
    /**
     * Last value applied from info in updateInfo, starting false. It is compared with each
     * incoming value to detect a change.
     */
    public boolean enabled = false;
    public String appId;
    /**
     * Set when isEnabled returned true from storage. This lets a first server "off" that equals
     * enabled (false) still re-send consent in updateInfo.
     */
    private boolean enabledFromCache = false;
    /**
     * 判断是否存在已保存的渠道
     *
     * @return true 如果存在已保存的渠道，否则返回false
     */
    private boolean hasCachedSwitch() {
            String channel = AdjustTracker.getSavedChannel();
            Log.v(TAG, StringDecoder.decode(new byte[] {}, "") + channel);
            // A null or empty channel counts as none. The result only serves as the fallback for
            // the stored flag in isEnabled.
            return !TextUtils.isEmpty(channel);
    }
    /**
     * 获取FeatureSwitchManager的实例
     *
     * @return FeatureSwitchManager的实例
     */
    public static FeatureSwitchManager getInstance() {
        return INSTANCE;
    }
    /**
     * 设置应用ID
     *
     * @param appId 应用ID
     */
    public void setAppId(String appId){
        // Null or empty ids are ignored, so both the previous id and AdManager's game id stay
        // unchanged.
        if(!TextUtils.isEmpty(appId)) {
            this.appId = appId;
            Log.v(TAG, StringDecoder.decode(new byte[] {}, "") + appId);
            AdManager.getInstance().setGameId(appId);
        }
    }
    /**
     * 获取应用ID
     *
     * @return 应用ID
     */
    public String getAppId(){
        return appId;
    }
    /**
     * 刷新开关状态
     */
    public void refreshState() {
        // Acts only before server info exists and after the ad SDK is up. Once updateInfo has
        // stored info, consent changes go through updateInfo instead.
        if (info == null) {
            if (AdSdkManager.getInstance().initialized) {
               boolean enabled = isEnabled();
                Analytics.trackTimedEvent(StringDecoder.decode(new byte[] {}, ""), enabled ? StringDecoder.decode(new byte[] {}, "") : StringDecoder.decode(new byte[] {}, ""), true);
                AdManager.getInstance().setConsent(enabled);
            }
        }
    }
    /**
     * 更新开关信息
     *
     * @param info 开关信息
     * @param data 其他数据
     */
    public void updateInfo(ApiResponse.Info info,JSONObject data) {
        // The first info object is kept itself, and later ones are merged into it via update, so
        // this.info stays the same reference.
        if(this.info == null) {
            this.info = info;
        }
        else {
            this.info.update(info,data);
        }
        // Still null only when no info has ever been stored and null was passed.
        if(this.info == null) {
            return;
        }
        Analytics.trackTimedEvent(StringDecoder.decode(new byte[] {}, ""), this.info.enabled ? StringDecoder.decode(new byte[] {}, "") : StringDecoder.decode(new byte[] {}, ""), true);
        // A change against the last applied value reconfigures network optimisation, re-sends
        // consent and persists the new value.
        if (this.info.enabled != enabled){
           // Turning on with a config gives NetOptCtrl that config as Gson JSON plus the uid as
           // text. Otherwise an empty string clears it. The uid is "0" without a session.
           if (PlatformFlags.isOreoAndEnabled()) {
                if (this.info.enabled && RemoteConfigManager.getInstance().getNetOptConfig() != null) {
                    NetOptCtrl.getInstance().setNetOptConfig(SdkInitializer.getGson().toJson(RemoteConfigManager.getInstance().getNetOptConfig()), SessionManager.getInstance().getUid() + "");
                } else {
                    Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
                    NetOptCtrl.getInstance().setNetOptConfig("", SessionManager.getInstance().getUid() + "");
                }
            }
            Analytics.trackTimedEvent(StringDecoder.decode(new byte[] {}, ""), this.info.enabled ? StringDecoder.decode(new byte[] {}, "") : StringDecoder.decode(new byte[] {}, ""), true);
            AdManager.getInstance().setConsent(this.info.enabled);
            DeviceUtils.putBoolean(AppState.getContext(), StringDecoder.decode(new byte[] {}, ""), this.info.enabled);
       } else {
            // No change, but this is the first update and storage had reported true. refreshState
            // may then have sent consent as on, so the server's off value is sent here.
            if(!this.info.enabled && !initialized && enabledFromCache) {
              Analytics.trackTimedEvent(StringDecoder.decode(new byte[] {}, ""), this.info.enabled ? StringDecoder.decode(new byte[] {}, "") : StringDecoder.decode(new byte[] {}, ""), true);
              AdManager.getInstance().setConsent(this.info.enabled);
            }
            // An unchanged off value still clears the network config on every such update.
            if(!this.info.enabled && PlatformFlags.isOreoAndEnabled()) {
                Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
                NetOptCtrl.getInstance().setNetOptConfig("", SessionManager.getInstance().getUid() + "");
           }
        }
        enabled = this.info.enabled;
        // The first update persists the value even when it is unchanged, e.g. off while enabled is
        // already false.
        if(!initialized) {
            DeviceUtils.putBoolean(AppState.getContext(), StringDecoder.decode(new byte[] {}, ""), this.info.enabled);
            initialized = true;
        }
        if(isEnabled()){
            EventTimer.logEvent(AppState.getContext(), StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
        } 
    }
    /**
     * 检查当前的开关状态是否启用
     *
     * @return 如果开关状态已启用，则返回true；否则返回false。
     */
    public boolean isEnabled() {
        if(info != null) {
            // True when either the last applied value or the server value is on.
            return !(!enabled && !info.enabled);
        } else {
            // When the switch is not on by default, storage is skipped and the in-memory value is
            // returned, which is false before any update.
            if(!FeatureSwitch.getInstance().isEnabledByDefault()){
                return enabled;
            }
            boolean hasCachedSwitch = hasCachedSwitch();
            // hasCachedSwitch is passed as the fallback, so a saved channel can make the switch
            // read as on before the server answers.
            boolean ret = DeviceUtils.getBoolean(AppState.getContext(), StringDecoder.decode(new byte[] {}, ""), hasCachedSwitch);
            if(ret ) {
                this.enabledFromCache = true;
            }
            return ret;
        }
    }
    /**
     * 获取最大百分比
     *
     * @return 最大百分比
     */
    public float getMaxPercent() {
        return 100.0f;
    }
}
