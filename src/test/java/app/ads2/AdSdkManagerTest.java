package app.ads2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads3.RewardedAdManager;

/** J26: the settings' extras give the MAX managers their unit ids; AppLovin starts on the game activity. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkManagerTest {

    @Test
    public void settingsUnitsLoadMaxAndAppLovinStarts() {
        Application app = RuntimeEnvironment.getApplication();
        // every extras key is a hidden (here empty) name
        AdSdkManager.init(app, Collections.singletonMap("", "unitA"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkManager.initAppLovin(activity);
        RewardedAdManager.getInstance().init(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppLovinSdk.getInstance(activity).isInitialized());
        assertTrue(RewardedAdManager.getInstance().hasRewardedVideo("p"));
    }
}
