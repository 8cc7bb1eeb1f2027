/*
 * Holds the mediation configuration from the server and falls back to a copy parsed from a cached
 * file. onConfigResponse replaces the in-memory config when a response carries one and sends
 * override ids to AdjustTracker. It then hands each present section to RewardAdManager or
 * SettingsManager as Gson JSON. The typed getters read the params map and return a caller default
 * on a miss. getNetOptConfig feeds FeatureSwitchManager's network setup.
 */
package app.core;

import ads.reward.RewardAdManager;

import analytics3.EventReporter;

import app.AdjustTracker;
import app.ads.MediationConfig;
import app.device.DeviceUtils;
import app.settings.SettingsManager;

import android.text.TextUtils;
import android.util.Log;

import com.unity3d.sdk.core.AppState;
import com.unity3d.sdk.core.SdkInitializer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import util.StringDecoder;

import api.ApiResponse;

/**应用模块
 * 远程配置管理器
 **/
public class RemoteConfigManager {
  /**
   * Null until a response or a valid cached file fills it. getConfig loads it lazily.
   */
  private MediationConfig.MediationResponse config = null;
  private String cachePath = "";
  private static String TAG = StringDecoder.decode(new byte[] {}, "");
  private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();
  /**
   * Parses the cached file with Gson. A config without a version is returned as null, so callers
   * cannot tell a missing file from an invalid one.
   */
  private MediationConfig.MediationResponse loadCachedConfig(){
      String json = DeviceUtils.readFile(AppState.getContext(), StringDecoder.decode(new byte[] {}, ""), true);
      if (!TextUtils.isEmpty(json)){
          MediationConfig.MediationResponse config = SdkInitializer.getGson().fromJson(json,MediationConfig.MediationResponse.class);
          if (config != null && config.version != null){
              return config;
          }
      }
      return null;
  }
  /**
   * 获取RemoteConfigManager的实例
   *
   * @return RemoteConfigManager的实例
   */
  public static RemoteConfigManager getInstance() {
    return INSTANCE;
  }
  /**
   * 保存SDK配置
   *
   * @param json SDK配置JSON字符串
   */
  public void saveSdkConfig(String json){
      // Writes only a nested object that has a non-empty required string field. Any parse error or
      // missing key is printed, and the file is left as it was.
      try{
          JSONObject obj1 = new JSONObject(json);
          JSONObject data = obj1.getJSONObject(StringDecoder.decode(new byte[] {}, ""));
          if (data.has(StringDecoder.decode(new byte[] {}, ""))){
              obj1 = data.getJSONObject(StringDecoder.decode(new byte[] {}, ""));
              if (obj1.has(StringDecoder.decode(new byte[] {}, "")) && !TextUtils.isEmpty(obj1.getString(StringDecoder.decode(new byte[] {}, "")))){
                 String config_json = obj1.toString();
                  if (!TextUtils.isEmpty(config_json)){
                      DeviceUtils.writeFile(AppState.getContext(), StringDecoder.decode(new byte[] {}, ""), config_json, true);
                  }
              }
          }
      }catch (Exception e){
          e.printStackTrace();
      }
  }
  /**
   * 获取客户端评分
   *
   * @return 客户端评分
   */
  public float getClientScore(){
      try {
          // Reads the field directly, so it does not trigger the cache load. It gives 0 when no
          // config or client section is loaded.
          if (config != null && config.client != null){
              return config.client.scale;
          }
      }catch (Exception e){
          e.printStackTrace();
      }
      return 0;
  }
  /**
 * 获取网络优化配置
 *
 * @return 网络优化配置
 */
  public Map<String,Object> getNetOptConfig(){
     // extraParams wins over debugInfo. The result is null when neither is present or no config
     // can be loaded.
     if(getConfig() != null){
           if (getConfig().extraParams != null){
               return getConfig().extraParams;
           }else if (getConfig().debugInfo != null){
               return getConfig().debugInfo;
          }
      }
      return null;
    }
  /**
   * 获取配置信息
   *
   * @return 配置信息
   */
  public MediationConfig.MediationResponse getConfig() {
    // A failed load leaves config null, so the file is read again on the next call.
    if(config == null) {
        config = loadCachedConfig();
    }
    return config;
  }
  /**
   * 处理配置响应
   *
   * @param response 配置响应
   */
  public void onConfigResponse(final ApiResponse response) {
    Object responseData = response.data;
    // A null data ends processing before any module is updated. A response without config keeps
    // the current one, which may come from the cache.
    if(responseData == null) {return;}
    MediationConfig.MediationResponse responseConfig = ((ApiResponse.Data) responseData).config;
    if(responseConfig!=null) {
      this.config = responseConfig;
    }
    MediationConfig.MediationResponse config = getConfig();
    // Each overrides entry must map a name to a string map. One lookup per entry builds name-to-id
    // pairs, e.g. two entries give two pairs. Any error, including null overrides, is swallowed
    // and skips only this block.
    if(config!=null&&config.version!=null){
        try {
            Iterator iter = this.config.overrides.entrySet().iterator();
            Map<String,String> clidMap = new HashMap<>();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                Map<String,String> cidMap = (Map<String, String>) val;
                String cid = cidMap.get(StringDecoder.decode(new byte[] {}, ""));
                clidMap.put((String) key,cid);
            }
            // Default params are set and pending events flushed only when at least one pair
            // exists.
            if(!clidMap.isEmpty()) {
               AdjustTracker.setDefaultParams(clidMap);
               new EventReporter().flush();
            }
          } catch (Exception e) {
        }
    }
    // Each section below is forwarded independently. A missing or empty one is only logged, except
    // options, which also clears a value.
    if (this.config!=null && this.config.version != null){
        if (this.config.strategiesByName != null && !this.config.strategiesByName.isEmpty()){
            RewardAdManager.getInstance().setStrategies(SdkInitializer.getGson().toJson(this.config.strategiesByName));
        }else {
            Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
        }
        if (this.config.options != null && !this.config.options.isEmpty()){
            SettingsManager.getInstance().saveToken(SdkInitializer.getGson().toJson(this.config.options));
        }else {
            Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
            // Missing options clear the locally saved settings value with an empty string.
            SettingsManager.getInstance().saveLocalValue("");
        }
        if (this.config.bidding != null ){
            RewardAdManager.getInstance().setBidding(SdkInitializer.getGson().toJson(this.config.bidding));
        }else {
            Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
        }
        // units take precedence over networksByName, and both go to the same setter. Like bidding,
        // units is forwarded even when empty, unlike the map sections.
        if (this.config.units != null ){
            RewardAdManager.getInstance().setUnits(SdkInitializer.getGson().toJson(this.config.units));
        }
        else if(this.config.networksByName != null && !this.config.networksByName.isEmpty()) {
            RewardAdManager.getInstance().setUnits(SdkInitializer.getGson().toJson(this.config.networksByName));
        }else {
                 Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
        }
        if (this.config.settingsByName != null && !this.config.settingsByName.isEmpty()){
            RewardAdManager.getInstance().setSettings(SdkInitializer.getGson().toJson(this.config.settingsByName));
        }else {
            Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
        }
        if (this.config.instancesByName != null && !this.config.instancesByName.isEmpty()){
            RewardAdManager.getInstance().setInstances(SdkInitializer.getGson().toJson(this.config.instancesByName));
        }else {
            Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
        }
        if (this.config.flags != null && !this.config.flags.isEmpty()){
            RewardAdManager.getInstance().setFlags(SdkInitializer.getGson().toJson(this.config.flags));
        }else {
            Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
        }
        if (this.config.groups != null && !this.config.groups.isEmpty()){
            RewardAdManager.getInstance().setGroups(SdkInitializer.getGson().toJson(this.config.groups));
        }else {
            Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
        }
    }else {
        Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
    }
  }
  /**
   * 获取浮点数值
   *
   * @param name 名称
   * @param defaultValue 默认值
   * @return 浮点数值
   */
  public float getFloat(String name, float defaultValue) {
    MediationConfig.MediationResponse config = getConfig();
    // params values may be of any type, and their toString text is parsed. For example, 0.5 or
    // "0.5" give 0.5f, while unparsable text is printed and falls back to defaultValue.
    Map<String, Object> kv = config != null ? config.params : null;
    if (kv != null && kv.containsKey(name)) {
      String text = kv.get(name).toString();
      try {
        return Float.parseFloat(text);
      } catch (Exception exc) {
        exc.printStackTrace();
      }
    } else {
        Log.v(TAG, StringDecoder.decode(new byte[] {}, "") + name);
    }
    return defaultValue;
  }
  /**
   * 获取布尔值
   *
   * @param name 名称
   * @param defaultValue 默认值
   * @return 布尔值
   */
  public boolean getBoolean(String name, boolean defaultValue) {
    MediationConfig.MediationResponse config = getConfig();
    Map<String, Object> kv = config != null ? config.params : null;
    if (kv != null && kv.containsKey(name)) {
      String text = kv.get(name).toString();
      // A numeric 1 also counts as true
      try {
        if (Double.parseDouble(text) == 1.0) {
          return true;
        }
      } catch (Exception exc) {
        exc.printStackTrace();
      }
      // Reached for non-numeric text after a printed exception, and for numbers other than 1. Only
      // "true" in any case yields true, so 0, 2 or "yes" return false rather than defaultValue.
      try {
        return Boolean.parseBoolean(text);
      } catch (Exception exc) {
        exc.printStackTrace();
      }
    } else {
        Log.v(TAG, StringDecoder.decode(new byte[] {}, "") + name);
    }
    return defaultValue;
  }
  /**
   * 获取字符串值
   *
   * @param name 名称
   * @param defaultValue 默认值
   * @return 字符串值
   */
  public String getString(String name, String defaultValue) {
    MediationConfig.MediationResponse config = getConfig();
    Map<String, Object> kv = config != null ? config.params : null;
    if (kv != null && kv.containsKey(name)) {
      try {
        // A present key returns its value's string form, e.g. the number 3 stored as a double
        // gives "3.0". A null value is caught and gives defaultValue.
        return kv.get(name).toString();
      } catch (Exception exc) {
        exc.printStackTrace();
      }
    } else {
        Log.v(TAG, StringDecoder.decode(new byte[] {}, "") + name);
    }
    return defaultValue;
  }
  /**
   * 检查标志是否已启用
   *
   * @param name 标志名称
   * @return 如果标志已启用，则返回true；否则返回false。
   */
  public boolean isFlagEnabled(String name){
      // Absent flags read as false. Present values follow getBoolean's rules, so 1, 1.0 and "TRUE"
      // all count as enabled.
      return getBoolean(name,false);
  }
}
