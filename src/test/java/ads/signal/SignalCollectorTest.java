/*
 * Tests two collectors of bidding signals through the same SignalProvider call: SignalCollector
 * backed by a SignalStore, and ads.signals.SignalCollector backed by a PlacementRegistry. A
 * collection queries every interstitial and rewarded placement id. It then reports one JSON object
 * keyed by placement id to onSignalsCollected, or the error text to onSignalsCollectionFailed.
 * Answers come through the main looper, so nothing is reported until it is idled. The exception is
 * an empty request, which is answered at once.
 */
package ads.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.signals.PlacementInfo;
import ads.signals.PlacementRegistry;
import signals.SignalCallback;
import signals.SignalProvider;

/** J38: bidding signals, one query per interstitial and rewarded placement, handed over once all have answered. */
@RunWith(RobolectricTestRunner.class)
public class SignalCollectorTest {
    /**
     * Slot 0 holds the success payload and slot 1 the error. JUnit builds a new test instance per
     * method, so both start null in every test.
     */
    private final String[] result = new String[2];

    private final SignalCallback callback = new SignalCallback() {
        @Override
        public void onSignalsCollected(String signals) {
            result[0] = signals;
        }

        @Override
        public void onSignalsCollectionFailed(String error) {
            result[1] = error;
        }
    };

    @Test
    public void collectsOneQueryPerPlacementAfterAllAnswered() throws Exception {
        new SignalCollector(new SignalStore()).collectSignals(RuntimeEnvironment.getApplication(),
                new String[]{"inter1"}, new String[]{"reward1", "reward2"}, callback);
        // Nothing is reported before the looper runs, which shows the answers arrive through
        // posted work.
        assertNull(result[0]);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject json = new JSONObject(result[0]);
        // There is one key per placement: one interstitial plus two rewarded gives 3.
        assertEquals(3, json.length());
        assertTrue(json.getString("reward2").length() > 0);
        assertNull(result[1]);
    }

    @Test
    public void noPlacementsAnswersEmptyAtOnce() {
        new ads.signals.SignalCollector(new ads.signals.PlacementRegistry()).collectSignals(
                RuntimeEnvironment.getApplication(), new String[0], new String[0], callback);
        // With no placements there is nothing to wait for, so the callback fires without idling
        // the looper.
        assertEquals("", result[0]);
    }

    private void collect(SignalProvider collector, String placementId) {
        // Collects a single interstitial placement and runs the main looper so its answer is
        // delivered before returning.
        collector.collectSignals(RuntimeEnvironment.getApplication(), new String[]{placementId}, new String[0], callback);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void failedQueriesReachTheFailureCallback() {
        // the stand-in's queries never fail, so the store and the registry keep a failed record in place of each
        collect(new SignalCollector(new SignalStore() {
            @Override
            public void putRecord(String placementId, SignalRecord record) {
                // Swaps in a fresh record for the same id and marks it failed, so the collection
                // finds an error where an answer would be.
                super.putRecord(placementId, new SignalRecord(placementId));
                getRecord(placementId).setError("no fill");
            }
        }), "inter1");
        assertNull(result[0]);
        assertEquals("no fill", result[1]);
        // Cleared so that the second check proves the registry-based collector reported its own
        // failure.
        result[1] = null;
        collect(new ads.signals.SignalCollector(new PlacementRegistry() {
            @Override
            public void addPlacement(String placementId, PlacementInfo placementInfo) {
                super.addPlacement(placementId, new PlacementInfo(placementId));
                getPlacement(placementId).setError("no fill");
            }
        }), "inter1");
        assertNull(result[0]);
        assertEquals("no fill", result[1]);
    }

    @Test
    public void eachCollectionReportsOnlyItsOwnPlacementsInItsOwnStore() throws Exception {
        SignalStore store = new SignalStore();
        SignalCollector collector = new SignalCollector(store);
        collect(collector, "inter1");
        // Building another collector with its own store in between must not redirect the first
        // collector's results.
        new SignalCollector(new SignalStore());
        collect(collector, "inter2");
        // The second collection reports only inter2, not the inter1 from the earlier call.
        assertEquals(1, new JSONObject(result[0]).length());
        // The record lands in the store the collector was built with.
        assertNotNull(store.getRecord("inter2"));

        PlacementRegistry registry = new PlacementRegistry();
        ads.signals.SignalCollector units = new ads.signals.SignalCollector(registry);
        collect(units, "inter1");
        // The registry-based collector gets the same check: an unrelated collector built in
        // between changes nothing.
        new ads.signals.SignalCollector(new PlacementRegistry());
        collect(units, "inter2");
        assertEquals(1, new JSONObject(result[0]).length());
        assertNotNull(registry.getPlacement("inter2"));
    }
}
