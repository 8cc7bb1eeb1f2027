/*
 * Robolectric tests count the Firebase events that ad revenue and purchases produce. Each helper
 * notes the size of the event list, makes one call, and returns how many events it added, so each
 * assertion sees only the events of that one call. The setup clears the list and zeroes the stored
 * counter, which the purchase counts depend on.
 */
package analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads2.AdSdkManager;
import app.device.DeviceUtils;

/**
 * J11 / J31: ad revenue forwarded by the MAX reporter reaches Firebase with the daily thresholds; purchase events.
 * Every hidden JSON and preference key is "" here, so one value stands for all of them.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
    /**
     * The tests read this instance's events list; only its growth per call is asserted.
     */
    private final FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(null);

    @Before
    public void clear() {
        firebase.events.clear();
        // the start's session count stands under the same (empty) key as the purchase count
        DeviceUtils.putInt(RuntimeEnvironment.getApplication(), "", 0);
    }

    private int revenueEvents(String thresholds, double revenue) {
        // The thresholds go in as the config before the revenue is forwarded, so each call is
        // judged against its own thresholds.
        AnalyticsTracker.getInstance().setConfig("{\"\": " + thresholds + "}");
        int before = firebase.events.size();
        AdSdkManager.forwardEvent("{\"\": " + revenue + "}");
        return firebase.events.size() - before;
    }

    private int purchaseEvents(double value) {
        int before = firebase.events.size();
        AnalyticsTracker.getInstance().logEventWithValue("purchase", value);
        return firebase.events.size() - before;
    }

    @Test
    public void adRevenueLogsOneEventPerThresholdCrossed() {
        int crossing = revenueEvents("1.0", 1.5);
        int below = revenueEvents("5.0", 1.5);
        assertTrue(below >= 1);
        // At threshold 1.0 a revenue of 1.5 yields exactly 5 more events than at threshold 5.0,
        // where at least one event is still logged.
        assertEquals(5, crossing - below);
    }

    @Test
    public void zeroRevenueIsOnlyMirrored() {
        // A revenue of 0 adds exactly one event, even though the 1.0 threshold is configured.
        assertEquals(1, revenueEvents("1.0", 0));
    }

    @Test
    public void purchaseAfterTwoCountedWithinAWeekIsReportedOnce() {
        assertEquals(1, purchaseEvents(1.0));
        assertEquals(1, purchaseEvents(1.0));
        // The third purchase of 1.0 adds two events and the fourth is back to one.
        assertEquals(2, purchaseEvents(1.0));
        assertEquals(1, purchaseEvents(1.0));
    }

    @Test
    public void purchaseOfNineOrMoreIsReportedOnce() {
        // A first purchase of 9.0 adds two events; a 9.5 right after adds only one.
        assertEquals(2, purchaseEvents(9.0));
        assertEquals(1, purchaseEvents(9.5));
    }
}
