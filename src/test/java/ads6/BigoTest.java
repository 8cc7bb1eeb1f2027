/*
 * Robolectric tests start the Bigo SDK through AdSdkManager's settings map and the AdManager
 * singleton, then show a rewarded video and check the listener callbacks. Every callback is
 * recorded as a string in arrival order, and the main looper is drained after each step so
 * callbacks posted by the SDK have run before anything is asserted. The second test clears the
 * rewarded ad and calls init directly, so the manager has to fall back on an interstitial.
 */
package ads6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads2.AdSdkManager;
import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

/** J33: the settings start Bigo; its rewarded video loads, plays, rewards and reloads; an interstitial stands in. */
@RunWith(RobolectricTestRunner.class)
public class BigoTest {

    /**
     * Records one tag per callback in arrival order; error codes are appended so two errors can be
     * told apart, and the order lets a test check which event came last.
     */
    static class Events implements RewardAdListener {
        final List<String> seen = new ArrayList<>();
        public void onAdLoaded(RewardVideoAd ad) { seen.add("loaded"); }
        public void onError(AdError e) { seen.add("error" + e.getCode()); }
        public void onAdError(AdError e) { seen.add("adError"); }
        public void onAdImpression() { seen.add("impression"); }
        public void onAdClicked() { seen.add("clicked"); }
        public void onAdClose() { seen.add("close"); }
        public void onAdRewarded() { seen.add("rewarded"); }
    }

    /**
     * Runs every task queued on the main looper; without it, callbacks the SDK posts would not
     * have run yet when the asserts read the list.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsStartBigoAndTheRewardedVideoPlays() {
        Application app = RuntimeEnvironment.getApplication();
        Events events = new Events();
        // Set before init so the first load's callbacks are recorded as well.
        AdManager.getInstance().setListener(events);
        // every settings key is a hidden (here empty) name: app id and slots all come from it
        AdSdkManager.init(app, Collections.singletonMap("", "bigoApp"));
        idle();
        assertTrue(BigoAdSdk.isInitialized());
        assertEquals("bigoApp", BigoAdSdk.getConfig().getAppId());
        assertTrue(AdManager.getInstance().isRewardedVideoReady());

        AdManager.getInstance().showRewardedVideo();
        idle();
        // containsAll ignores order, so the last-entry check below is what proves a new load
        // followed the close.
        assertTrue(events.seen.containsAll(java.util.Arrays.asList("impression", "rewarded", "close")));
        // the next one is loaded after the close
        assertEquals("loaded", events.seen.get(events.seen.size() - 1));
        assertTrue(AdManager.getInstance().isRewardedVideoReady());
    }

    @Test
    public void interstitialStandsInWhenNoRewardedVideoIsLoaded() {
        Application app = RuntimeEnvironment.getApplication();
        AdManager manager = AdManager.getInstance();
        // With the rewarded ad cleared and "slotI" as the only non-empty slot given to init,
        // readiness can only come from the interstitial.
        manager.rewardAd = null;
        manager.init(app, "bigoApp", "", "slotI", "", false);
        idle();
        assertTrue(manager.isRewardedVideoReady());
        Events events = new Events();
        manager.setListener(events);
        manager.showRewardedVideo();
        idle();
        assertTrue(events.seen.contains("impression"));
        assertTrue(events.seen.contains("close"));
        // The interstitial shows and closes but never grants a reward.
        assertFalse(events.seen.contains("rewarded"));
    }
}
