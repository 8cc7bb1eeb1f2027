package ads;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.tapjoy.Tapjoy;
import com.unity3d.sdk.scar.v1920.AdsFacade;
import launcher.GameActivity;
import offerwall.OfferWallListener;
import offerwall.OfferWallManager;

/** J37 the Tapjoy offer wall from the game's calls. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgePromoTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapjoyWallOpensAndCurrencyReachesTheListener() {
        Robolectric.buildActivity(GameActivity.class).setup();
        List<String> rewards = new ArrayList<>();
        OfferWallManager.getInstance().setListener(new OfferWallListener() {
            @Override public void onReward(String data) { rewards.add(data); }
            @Override public void onError(String data) { rewards.add("error " + data); }
        });
        // The wall's config keys are hidden values ("" here): one entry gives both SDK key and placement
        OfferWallManager.getInstance().init((Application) RuntimeEnvironment.getApplication(),
                Collections.singletonMap("", "sdk-key"));
        idle();
        assertTrue(Tapjoy.isConnected());
        assertEquals(1, rewards.size()); // the balance read on connect

        AdsFacade.ooWall("", true);
        idle();
        Tapjoy.earnCurrency("gems", 5);
        idle();
        assertEquals(2, rewards.size());
        AdsFacade.requestCurrentBa("");
        idle();
        assertEquals(3, rewards.size());
        // Another placement name than the wall's is ignored
        AdsFacade.requestCurrentBa("other");
        idle();
        assertEquals(3, rewards.size());
        assertFalse(rewards.get(2).startsWith("error"));
    }
}
