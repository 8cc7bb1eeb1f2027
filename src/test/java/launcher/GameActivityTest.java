/*
 * Runs GameActivity under Robolectric and drives it through JsBridge the way the game would. The
 * first test counts the children of the game view: one while the launch mask shows, and none after
 * JsBridge.init plus two seconds of main-looper time. The second test follows a camera permission
 * request from the game, first denied through onRequestPermissionsResult and then answered through
 * the settings page. It checks each result the game records in GameApi.calls.
 */
package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import ads.GameApi;
import ads.JsBridge;

/** J02: the game screen shows the launch mask until the game's init, and hands permission and activity results to the game. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @Test
    public void launchMaskShowsUntilGameInit() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertEquals(1, activity.getGameView().getChildCount());

        JsBridge.init();
        // idleFor advances the paused main looper's clock by two seconds and runs whatever falls
        // due, so a removal of the mask that is delayed by up to that long is included.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        assertEquals(0, activity.getGameView().getChildCount());
    }

    @Test
    public void permissionAndSettingsResultsReachTheGame() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ShadowActivity screen = shadowOf(activity);
        GameApi game = GameApi.handToGame();

        // The game asks for the camera; the user denies it for good
        JsBridge.setNumericProperty(Manifest.permission.CAMERA, 7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, screen.getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // remove both checks that the call was recorded and drops it, so the later check cannot
        // match this entry; -1 is Android's PERMISSION_DENIED and 0 is PERMISSION_GRANTED.
        assertTrue(game.calls.remove("canShowInterstitial [{\"\":-1}]"));

        // Asked again, the game gets the app's settings page; the user grants it there and comes back
        JsBridge.setNumericProperty(Manifest.permission.CAMERA, 8);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = screen.getNextStartedActivityForResult();
        assertEquals(8, settings.requestCode);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertTrue(game.calls.remove("canShowInterstitial [{\"\":0}]"));
    }
}
