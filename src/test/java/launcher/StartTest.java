/*
 * Checks that Robolectric's application is the manifest's WebViewApp, and that starting it
 * registered it as the context in both AppContext and AppState. It also checks that SessionManager
 * is left idle or mid-session. A GameActivity built afterwards must become AppState's current
 * activity and the activity that BillingState holds.
 */
package launcher;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.unity3d.sdk.core.AppState;
import com.unity3d.sdk.core.WebViewApp;

import app.billing.BillingState;
import app.session.SessionManager;

/** J01: Android creates the manifest's Application, which starts the SDK side through SdkLauncher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void manifestApplicationRunsTheWholeStart() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof WebViewApp);
        assertSame(application, app.prefs.AppContext.getContext());
        assertSame(application, AppState.getContext());
        // Either state is accepted because the test does not wait for the session start.
        assertTrue(SessionManager.getInstance().isIdle() || SessionManager.getInstance().isInProgress());

        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertSame(game, AppState.getCurrentActivity());
        assertSame(game, BillingState.activity);
    }
}
