/*
 * Starts the ad networks with two sets of unit ids and a GameActivity as the app would, then
 * checks two behaviors. First, the app-open ad is loaded on the first return to the foreground and
 * shown on the second. Second, a server units config that caps the interstitial chain turns
 * readiness off after one show.
 */
package ad.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAppOpenAd;

import app.ads2.AdSdkManager;
import launcher.GameActivity;
import server.TestApp;

/** J05/J30 app-open on foreground and J32 over the MAX stand-in: the app started as the host starts it, the game Activity open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MediationAdsTest {
    private ActivityController<GameActivity> game;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // the hidden ad unit ids, given as the start's @units gives them (to AdSdkManager's calls, as its init does)
        AdSdkManager.initNetworks(app, "rv-1", "in-1", "bn-1", "ao-1", null, null);
        AdSdkManager.setUnitIds(app, "rv-2", "in-2", "bn-2", "ao-2");
        // setup() creates, starts and resumes the Activity, and the idle lets queued start-up work
        // finish.
        game = Robolectric.buildActivity(GameActivity.class).setup();
        idle();
    }

    // The process lifecycle outlives one test's Application: it must see this test's Activity go
    @After
    public void tearDown() {
        game.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // To the background and back; the process lifecycle says ON_STOP 700 ms after the last Activity stops
    private void backgroundAndBack() {
        game.pause().stop();
        // 800 ms passes the 700 ms delay with 100 ms to spare, so ON_STOP is dispatched before the
        // Activity resumes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        game.restart().resume();
        idle();
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesToTheForeground() {
        // The shown list is static, so it is cleared here to count only this test's shows.
        MaxAppOpenAd.shown.clear();
        // the first return loads the app-open ad, the next one shows it
        backgroundAndBack();
        assertTrue(MaxAppOpenAd.shown.isEmpty());
        backgroundAndBack();
        assertEquals(1, MaxAppOpenAd.shown.size());
        assertEquals(MaxAdFormat.APP_OPEN, MaxAppOpenAd.shown.get(0).getFormat());
        // The id is the one given to initNetworks, not the later setUnitIds value "ao-2".
        assertEquals("ao-1", MaxAppOpenAd.shown.get(0).getAdUnitId());
    }

    @Test
    public void serverUnitsConfigCapsTheInterstitialWaterfall() {
        // hidden keys are all "": one network "1" with at most 1 impression and 1 loop
        ads.reward.RewardAdManager.getInstance().setUnits("{\"\": [{\"\": \"1\"}]}");
        assertTrue(AdManager.getInstance().isInterstitialReady("p1"));
        AdManager2.getInstance().showInterstitial(game.get(), "p1");
        idle();
        // After the single allowed impression the cap leaves nothing to show, so readiness for p1
        // turns false.
        assertFalse(AdManager.getInstance().isInterstitialReady("p1"));
    }
}
