/*
 * Opens the Tapjoy offer wall through AdsFacade and follows the currency reports that reach the
 * game listener. A GameActivity is built first, the listener collects rewards and errors into one
 * list, and init connects with the given extras, which reports the balance once. Opening the wall
 * shows a loading dialog that is already dismissed after the idle. A 3.5 s clock advance then lets
 * the wall close and the balance be read again. After earning 5, the list ends with two reports of
 * 5.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.tapjoy.Tapjoy;
import com.unity3d.sdk.scar.v1920.AdsFacade;
import launcher.GameActivity;
import offerwall.OfferWallListener;
import offerwall.OfferWallManager;

/** J37 the Tapjoy offer wall from the game's calls: open it, read and earn currency. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgePromoTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapjoyWallOpensAndCurrencyReachesTheGame() {
        Robolectric.buildActivity(GameActivity.class).setup();
        List<String> rewards = new ArrayList<>();
        // the game's side, handed in as the start's runner does
        OfferWallManager.getInstance().setListener(new OfferWallListener() {
            @Override public void onReward(String data) { rewards.add(data); }
            // Errors land in the same list with an "error " prefix, so any failure would break the
            // exact list assertions.
            @Override public void onError(String data) { rewards.add("error " + data); }
        });
        // the Tapjoy extras as the start's @offerwall gives them (hidden key ""): one value is SDK key and placement
        OfferWallManager.getInstance().init((Application) RuntimeEnvironment.getApplication(),
                Collections.singletonMap("", "sdk-key"));
        idle();
        assertEquals("[{\"\":0}]", rewards.toString()); // the balance read on connect (the payload's keys are hidden)

        AdsFacade.ooWall("", true);
        idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);             // shown while the wall opened
        assertFalse(loading.isShowing());
        // Runs work posted with delays of up to 3.5 s; the size check shows that the wall closed
        // within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(2, rewards.size());    // the wall closed: the balance is read again

        Tapjoy.earnCurrency("gems", 5);
        idle();
        AdsFacade.requestCurrentBa("");
        AdsFacade.requestCurrentBa("other"); // another placement than the wall's is ignored
        idle();
        assertEquals("[{\"\":0}, {\"\":0}, {\"\":5}, {\"\":5}]", rewards.toString());
    }
}
