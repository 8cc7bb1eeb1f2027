/*
 * Singleton whose start brings up the SDK and which then receives every activity's lifecycle
 * events. start runs the init chain in every process but returns early outside the main process,
 * so the network receiver, lifecycle callbacks, ads, offer wall and analytics exist only there.
 * Created, resumed, paused and destroyed events go to SdkFacade, and created and resumed also
 * record the activity as current in AppState. start should run once per process: a second call
 * registers another receiver and the lifecycle callbacks again.
 */
package launcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.sdk.core.AppState;
import com.unity3d.sdk.services.NetworkChangeReceiver;

import ad.mediation.AnalyticsManager;
import ad.mediation.AnalyticsTracker;
import app.device.DeviceUtils;
import app.init.AppInitializer;
import app.ads2.AdSdkManager;
import app.prefs.AppContext;
import app.settings.SettingsManager;
import dialog.SdkFacade;
import offerwall.OfferWallManager;

/**
 * Starts the SDK side of the game: the init chain, the start work nothing else does, and the
 * activity lifecycle fan-out.
 */
public class SdkLauncher implements Application.ActivityLifecycleCallbacks {
    private static final SdkLauncher instance = new SdkLauncher();

    private SdkLauncher() {
    }

    public static SdkLauncher getInstance() {
        return instance;
    }

    public void start(Application application) {
        // These two run before the process check, so secondary processes get app init and the
        // context too.
        AppInitializer.getInstance().initialize(application);
        AppContext.init(application, true);
        if (!DeviceUtils.isMainProcess(application)) {
            return;
        }
        new NetworkChangeReceiver(application);
        application.registerActivityLifecycleCallbacks(this);
        SdkFacade.getInstance().initialize(application);
        Map<String, String> extras = SettingsManager.getInstance().getExtras();
        // Ad SDKs start only when settings provide extras, while the offer wall is initialized
        // even when extras is null.
        if (extras != null) {
            AdSdkManager.init(application, extras);
        }
        OfferWallManager.getInstance().init(application, extras);
        AnalyticsManager.getInstance().init();
        // Retention events and the session start are sent only after AnalyticsManager.init.
        AnalyticsManager.getInstance().sendRetentionEvents();
        AnalyticsTracker.getInstance().trackSessionStart();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        AppState.setCurrentActivity(activity);
        SdkFacade.getInstance().onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Set again on resume so AppState points at the foreground activity after returning from
        // another one.
        AppState.setCurrentActivity(activity);
        SdkFacade.getInstance().onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        SdkFacade.getInstance().onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        SdkFacade.getInstance().onActivityDestroyed(activity);
    }
}
