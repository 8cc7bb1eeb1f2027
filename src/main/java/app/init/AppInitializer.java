/*
 * Runs one-time application start-up work through a single shared instance. Every process turns
 * debug logging off and hands the Application to AppState, and on Android 9 and later, secondary
 * processes also get their own WebView data directory suffix. Only the main process goes on to
 * settings, install-referrer and SDK initialisation, then two checks that may show a toast and
 * schedule a process exit after 5000 ms, and finally registers activity and process lifecycle
 * observers.
 */
package app.init;

import app.analytics.Logger;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.device.AppInfo;
import app.device.DebugLog;
import app.device.DeviceUtils;
import app.settings.SettingsManager;
import dialog.SdkFacade;

import com.unity3d.sdk.core.AppState;
import com.unity3d.sdk.core.PlatformFlags;
import com.unity3d.sdk.core.SdkInitializer;
import com.unity3d.sdk.services.ActivityLifecycleForwarder;
import com.unity3d.sdk.services.AppLifecycleObserver;
import app.strings.StringDecoder;

public class AppInitializer {

    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Eager singleton created when the class loads; the private constructor keeps it the only
     * instance.
     */
    private static final AppInitializer instance = new AppInitializer();

    private AppInitializer() {

    }

    public static AppInitializer getInstance() {
        return instance;
    }

    public void initialize(Application application) {
        DebugLog.setDebug(false);
        Logger.setDebug(false);
        AppState.setContext(application);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            // From Android 9, processes may not share one WebView data directory, so each non-main
            // process gets a suffix named after itself. This must happen before any WebView is
            // created in that process.
            if (!application.getPackageName().equals(processName)) {
                //提前初始化WebViewDirectory并设置路径
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // Secondary processes stop here, so none of the steps below run in them.
        if (!DeviceUtils.isMainProcess(application)) {
            return;
        }


        // These steps run in this order; the channel comparison below reads SettingsManager, so it
        // must come after SettingsManager's init().
        AppState.init(application);
        SettingsManager.getInstance().init();
        SdkFacade.getInstance().initInstallReferrer(application);

        SdkInitializer.initialize(application, AppInfo.isDebuggable(application));
        // Exit after a delay when the two values differ
        String currentProcessName = AppInfo.getApkComment(application);
        // TextUtils.equals treats two nulls as equal. When the values differ, only the exit is
        // delayed, so the rest of initialize still runs in the meantime.
        if(!TextUtils.equals(currentProcessName , SettingsManager.getInstance().getChannel())){
            String msg = StringDecoder.decode(new byte[]{}, "") + currentProcessName + StringDecoder.decode(new byte[]{}, "") + SettingsManager.getInstance().getChannel();
            Log.e(TAG,msg);
            Toast.makeText(application, msg, Toast.LENGTH_LONG).show();
            AppState.getHandler().postDelayed(new MismatchExitTask(this), 5000);
        }

        // This check is independent of the one above, so both may schedule an exit.
        if (PlatformFlags.hasSpecialNetwork()) {
            String msg = StringDecoder.decode(new byte[]{}, "");
            Log.e(TAG,msg);
            Toast.makeText(application, msg, Toast.LENGTH_LONG).show();
            AppState.getHandler().postDelayed(new ProcessExitTask(this), 5000);
        }


        application.registerActivityLifecycleCallbacks(new ActivityLifecycleForwarder());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver());

    }
}
