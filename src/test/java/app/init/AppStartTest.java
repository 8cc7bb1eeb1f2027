/*
 * Robolectric tests check what the manifest's Application did at start and that the game
 * Activity's lifecycle reaches Adjust and AppState. The first test only reads state set during the
 * start; the second drives an Activity through setup and pause.
 */
package app.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.unity3d.sdk.core.AppState;
import com.unity3d.sdk.core.SdkStrings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.analytics.Analytics;
import app.settings.SettingsManager;
import launcher.GameActivity;

/** J01 and J05: the manifest's Application runs AppInitializer's chain; the game Activity's lifecycle reaches the SDKs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startRunsTheWholeInitChain() {
        Application app = RuntimeEnvironment.getApplication();
        // The same instance, not just an equal one, must be stored as the app context.
        assertSame(app, AppState.getContext());
        // assertSame shows the settings hold the same list object as serverUrls.
        assertSame(SdkStrings.serverUrls, SettingsManager.getInstance().getTags());
        assertTrue(Analytics.isTestMode());
        assertNotNull(Adjust.getConfig());
        // the special-network kill switch is in force (its hidden names are empty here): it warns and exits 5 s later (so does the channel one when the APK carries no channel)
        assertTrue(ShadowToast.shownToastCount() >= 1);
        // A task scheduled for a later time is the delayed exit.
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
    }

    @Test
    public void gameActivityLifecycleReachesAdjustAndCurrentActivity() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // After setup the Activity is current and resumed, so Adjust is resumed; pausing the
        // Activity pauses Adjust too.
        assertSame(game.get(), AppState.getCurrentActivity());
        assertTrue(Adjust.isResumed());
        game.pause();
        assertFalse(Adjust.isResumed());
    }
}
