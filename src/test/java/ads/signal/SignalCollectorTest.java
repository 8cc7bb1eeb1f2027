package ads.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import signals.SignalCallback;

/** J38: bidding signals, one query per interstitial and rewarded placement, handed over once all have answered. */
@RunWith(RobolectricTestRunner.class)
public class SignalCollectorTest {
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
        assertNull(result[0]);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject json = new JSONObject(result[0]);
        assertEquals(3, json.length());
        assertTrue(json.getString("reward2").length() > 0);
        assertNull(result[1]);
    }

    @Test
    public void noPlacementsAnswersEmptyAtOnce() {
        new ads.signals.SignalCollector(new ads.signals.PlacementRegistry()).collectSignals(
                RuntimeEnvironment.getApplication(), new String[0], new String[0], callback);
        assertEquals("", result[0]);
    }
}
