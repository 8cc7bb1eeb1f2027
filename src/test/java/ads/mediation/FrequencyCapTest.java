/*
 * Checks show limits: FrequencyCap's count cap, which instances with the same SDK name share
 * through prefs; its time limit between shows; and PlacementAd's show and loop limits. Each test
 * uses its own SDK name.
 */
package ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.placement.PlacementAd;

/** J39: show caps per SDK and per placement; the show count outlives the instance (prefs). */
@RunWith(RobolectricTestRunner.class)
public class FrequencyCapTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void countCapIsKeptInPrefsUntilReset() {
        FrequencyCap cap = new FrequencyCap(context, "sdkA");
        cap.setMaxCount(2);
        cap.recordShow();
        // After one of two allowed shows there is still room.
        assertTrue(cap.canShow());
        cap.recordShow();
        assertFalse(cap.canShow());

        // A new instance with the same name reads the stored count of 2 from prefs, so it is
        // capped before recording anything.
        FrequencyCap again = new FrequencyCap(context, "sdkA");
        again.setMaxCount(2);
        assertFalse(again.canShow());
        again.reset();
        assertTrue(again.canShow());
    }

    @Test
    public void timeLimitBlocksASecondShowSoonAfter() {
        FrequencyCap cap = new FrequencyCap(context, "sdkB");
        // The limit starts counting at recordShow, so a check right after it fails.
        cap.setTimeLimit(60);
        assertTrue(cap.canShow());
        cap.recordShow();
        assertFalse(cap.canShow());
    }

    @Test
    public void placementAdCountsLoadedShowsAndLoops() {
        // Overrides make the ad always enabled and loaded with no activity, so only the counters
        // decide canShow.
        PlacementAd ad = new PlacementAd(context, "sdkC", "p1") {
            @Override public boolean isEnabled() { return true; }
            @Override public boolean isLoaded() { return true; }
            @Override public Activity getCurrentActivity() { return null; }
            @Override public void loadWith(ShowListener showListener) { }
        };
        ad.setMaxShows(3);
        ad.setLoopLimit(2);
        // A load state with false first does not count as a show. Each true one counts, so after
        // two the loop limit of 2 blocks showing. Resetting the loops allows showing again,
        // because 2 shows are still under the maximum of 3.
        ad.updateLoadState(false, true);
        assertEquals(0, ad.getShowCount());
        ad.updateLoadState(true, true);
        assertTrue(ad.isNearLimit());
        ad.updateLoadState(true, true);
        assertFalse(ad.canShow());
        ad.resetLoopCount();
        assertTrue(ad.canShow());
    }
}
