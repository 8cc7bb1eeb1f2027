package launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.JsBridge;

/** J02: the game screen shows the launch mask over the game view until the game's init removes it. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @Test
    public void launchMaskShowsUntilGameInit() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertEquals(1, activity.getGameView().getChildCount());

        JsBridge.init();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        assertEquals(0, activity.getGameView().getChildCount());
    }
}
