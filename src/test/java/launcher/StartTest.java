package launcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.unity3d.sdk.core.AppState;
import com.unity3d.sdk.core.WebViewApp;

/** J01: Android creates the manifest's Application, which starts the SDK side through SdkLauncher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void manifestApplicationRunsTheStart() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof WebViewApp);
        assertSame(application, app.prefs.AppContext.getContext());
        assertSame(application, AppState.getContext());
    }
}
