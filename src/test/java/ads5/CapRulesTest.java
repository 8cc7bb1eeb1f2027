/*
 * Robolectric tests push fake ad subclasses through their impression, loop, template and stored
 * caps. Each fake's load step only records an impression and reports itself available, so the caps
 * alone decide shouldShow and canShow. Counts are kept under the name passed to the constructor,
 * which is why a second object with the same name sees the first one's impressions.
 */
package ads5;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Caps of the waterfall entries: impression cap kept across restarts, loop limit, template limit, stored cap. */
@RunWith(RobolectricTestRunner.class)
public class CapRulesTest {

    /**
     * The hooks do no ad work: loadAd counts one impression and cannot fail, so each loadAd call
     * in a test is exactly one counted impression.
     */
    static class Priced extends PricedAd {
        Priced(Context c, String sdk) { super(c, sdk); }
        public void loadAd(Activity activity, String unitId) { recordImpression(); }
        public boolean isAvailable() { return true; }
    }

    static class Template extends TemplateAd {
        Template(Context c, String sdk) { super(c, sdk); }
        public void loadAd(Activity activity, String unitId) { recordImpression(); }
        public boolean isAvailable() { return true; }
    }

    static class Rewarded extends RewardedAd {
        Rewarded(Context c, String strategy) { super(c, strategy); }
        public void loadAd() { }
        public boolean isReady() { return true; }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void impressionCapIsKeptAcrossRestarts() {
        Priced ad = new Priced(context, "netCap");
        ad.setMaxImpressions(2);
        // With a cap of 2, one impression leaves one more allowed, so both checks pass; the second
        // impression then meets the cap.
        ad.loadAd(null, "u");
        assertTrue(ad.shouldShow());
        assertTrue(ad.canShow());
        ad.loadAd(null, "u");
        assertFalse(ad.canShow());
        // A new object with the same name reads the cap as reached before any load, and
        // resetCounts clears it.
        Priced restarted = new Priced(context, "netCap");
        restarted.setMaxImpressions(2);
        assertTrue(restarted.isImpressionCapReached());
        restarted.resetCounts();
        assertTrue(restarted.canShow());
    }

    @Test
    public void loopLimitEndsTheChainUntilReset() {
        Priced ad = new Priced(context, "netLoop");
        ad.setMaxLoops(1);
        ad.loadAd(null, "u");
        assertTrue(ad.isLimited());
        ad.resetLoopCount();
        assertFalse(ad.isLimited());
        // With a reset pending, the next load leaves the entry unlimited, although one load met
        // the loop limit of 1 before.
        ad.setResetPending(true);
        ad.loadAd(null, "u");
        assertFalse(ad.isLimited());
    }

    @Test
    public void templateWithoutPersistedLimitIsNotNearItsLimit() {
        Template ad = new Template(context, "netTpl");
        // Without a persisted limit shouldShow is false; a limit of 1 met by one impression makes
        // both checks true.
        assertFalse(ad.shouldShow());
        ad.setPersistedLimit(1);
        ad.loadAd(null, "u");
        assertTrue(ad.shouldShow());
        assertTrue(ad.isLimited());
    }

    @Test
    public void storedCapLimitsTheStoredCapStrategy() {
        // the stored-cap strategy is a hidden (here empty) name
        Rewarded ad = new Rewarded(context, "");
        ad.setCap(2);
        ad.recordImpression();
        assertFalse(ad.isCapReached());
        ad.recordImpression();
        assertTrue(ad.isCapReached());
        assertFalse(ad.canShow());
        // Two impressions meet the cap of 2, and canShow stays false even after resetWindow.
        ad.resetWindow();
        assertFalse(ad.canShow());
    }
}
