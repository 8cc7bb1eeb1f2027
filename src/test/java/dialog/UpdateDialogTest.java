/*
 * Drives SdkFacade.showUpdateDialog inside a running GameActivity under Robolectric and inspects
 * the latest AlertDialog through ShadowDialog. For a forced update, the positive button must start
 * an activity whose data names the package that was passed in. For an optional update, cancelling
 * the dialog must make a second call show no new dialog.
 */
package dialog;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ads.JsBridge;
import launcher.GameActivity;

/** J17: the login's account mode asks for an update (SessionManager → SdkFacade.showUpdateDialog); its button opens the store. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    private GameActivity game;

    @Before
    public void gameRunning() {
        // The cancelled flag lives on a singleton that outlives a single test, so it is cleared
        // before each one; otherwise a cancel from the other test could keep the dialog from
        // showing.
        UpdateDialogManager.getInstance().cancelled = false;
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        JsBridge.init();
    }

    @Test
    public void forcedUpdateOpensTheStore() {
        SdkFacade.getInstance().showUpdateDialog("New version", true, "com.example.game", "");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs anything the click posted before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(game).getNextStartedActivity();
        assertTrue(store.getDataString().contains("com.example.game"));
    }

    @Test
    public void cancelledOptionalUpdateIsNotAskedAgain() {
        SdkFacade.getInstance().showUpdateDialog("New version", false, "", "https://example.com/app");
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        first.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        SdkFacade.getInstance().showUpdateDialog("New version", false, "", "https://example.com/app");
        // The same dialog object still being the latest means the second call opened no dialog.
        assertSame(first, ShadowDialog.getLatestDialog());
    }
}
