/*
 * Singleton whose attach serializes the cached net-opt config with Gson and passes it, with the
 * user id, to NetOptCtrl.
 */
package oreo;

import android.app.Application;
import android.util.Log;

import com.unity3d.sdk.core.SdkInitializer;
import com.unity3d.sdk.core.netopt.netopt.NetOptCtrl;

import java.util.Map;

import app.analytics.UserInfo;
import app.core.RemoteConfigManager;
import app.util.StringDecoder;

/**
 * Network optimisation on Android 8+: hands the cached remote net-opt config to NetOptCtrl at start.
 */
public class OreoManager {
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    private static final OreoManager instance = new OreoManager();

    private OreoManager() {
    }

    public static OreoManager getInstance() {
        return instance;
    }

    public void attach(Application application) {
        Map<String, Object> config = RemoteConfigManager.getInstance().getNetOptConfig();
        // With no cached config NetOptCtrl is still called, with an empty JSON string instead of
        // null.
        String json = config == null ? "" : SdkInitializer.getGson().toJson(config);
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + json);
        NetOptCtrl.getInstance().setNetOptConfig(json, UserInfo.getUid());
    }
}
