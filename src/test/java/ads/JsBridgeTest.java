/*
 * Exercises the bridge between the game's JavaScript and Android by calling JsBridge callbacks and
 * AdsFacade functions directly. Their effects are read from Robolectric shadows or from
 * ExportJavaFunction.calls, the recorded callbacks sent to the game. Each test starts from a
 * freshly set up GameActivity with that list cleared. idle advances the main looper so posted work
 * runs before the checks. A callback entry is an array whose first element is the id the game
 * passed and whose third holds the answer.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVibrator;

import com.unity3d.sdk.core.PlatformFlags;
import com.unity3d.sdk.core.netopt.netopt.NetOptCtrl;
import com.unity3d.sdk.scar.v1920.AdsFacade;
import app.messaging.PaymentProcessor;
import app.session.SessionManager;
import app.session.Sessions;
import launcher.GameActivity;
import layaair.game.browser.ExportJavaFunction;
import server.GameServer;
import server.TestApp;

/** The game's JavaScript calls for device answers, vibration, links, permissions, billing readiness and the start handshake. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private Activity activity;

    @Before
    public void openGame() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The list is static, so it is cleared to keep callbacks from earlier tests from being
        // read as the last one.
        ExportJavaFunction.calls.clear();
    }

    private Object[] lastCallback() {
        // Throws if nothing was recorded, so a test must make a call before reading it.
        return ExportJavaFunction.calls.get(ExportJavaFunction.calls.size() - 1);
    }

    private static void idle() {
        // idleFor, unlike idle, also runs work posted with a delay of up to 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** J40: locale, country and network answers returned or called back to the id the game gave. */
    @Test
    public void deviceAnswersReachTheGame() {
        JsBridge.callbackLocale("cb1");
        assertEquals("cb1", lastCallback()[0]);
        assertEquals(AdsFacade.ctLgCode(), lastCallback()[2]);
        // The country is checked against the default locale directly here, then again through the
        // callback below.
        assertEquals(Locale.getDefault().getCountry(), AdsFacade.ctCode());
        JsBridge.callbackCountry("cb2");
        assertEquals(Locale.getDefault().getCountry(), lastCallback()[2]);
        JsBridge.callbackNetworkConnected("cb3");
        assertEquals(AdsFacade.isNwAvailable(), lastCallback()[2]);
        JsBridge.callbackUptime("cb4");
        // Only the type is checked, because the uptime value differs from run to run.
        assertTrue(lastCallback()[2] instanceof Long);
    }

    /** J22: billing is not ready while no store answers: the game hears false both ways. */
    @Test
    public void billingReadyIsFalseWithoutStore() {
        assertFalse(AdsFacade.biliSuccess());
        JsBridge.callbackAdEnabled("cb");
        assertEquals(Boolean.FALSE, lastCallback()[2]);
    }

    /** J41: one-shot vibration and cancel (the vibrator's service name is a hidden value: the test hands the vibrator in). */
    @Test
    public void vibrationOneShotAndCancel() throws Exception {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Writes the static cachedVibrator through reflection so the vibration code uses this
        // shadowed instance. The null receiver passed to set works only because the field is
        // static.
        Field cached = app.device.Vibration.class.getDeclaredField("cachedVibrator");
        cached.setAccessible(true);
        cached.set(null, vibrator);
        ShadowVibrator shadow = shadowOf(vibrator);
        // Makes the shadow report that a vibrator is present.
        shadow.setHasVibrator(true);
        AdsFacade.vbrOneShot(120, 80);
        idle();
        assertTrue(shadow.isVibrating());
        // Only the first argument, 120, is checked as the duration; the 80 is not asserted.
        assertEquals(120, shadow.getMilliseconds());
        AdsFacade.vbrCancel();
        idle();
        assertTrue(shadow.isCancelled());
    }

    /** J42: the store link opens a view intent; a permission request reaches Android with the game's request code. */
    @Test
    public void storeLinkAndPermissionRequest() {
        AdsFacade.oaInPlay("market://details?id=com.example.game");
        idle();
        // getNextStartedActivity consumes the recorded intent and returns null if no activity was
        // started.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        AdsFacade.rPermission("android.permission.CAMERA", 7);
        idle();
        // 7 is the code passed to rPermission, and it must reach the permission request unchanged.
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    /** J36: the own server's offer list reaches the game's listener; an installed app is seen; another app's foreground time needs usage access (-1 without). */
    @Test
    @Config(application = TestApp.class)
    public void offerListInstalledAppAndForegroundTime() throws Exception {
        GameServer server = Sessions.server();
        // Login bodies get the login answer. Every other request gets an array with one object
        // built from the request's network field, so querying o1 yields an entry whose icon is
        // o1.png.
        server.responder = r -> r.body.has("device") ? GameServer.answerLogin(r) : GameServer.ok(new JSONArray()
                .put(new JSONObject().put("id", r.body.getString("network")).put("icon", r.body.getString("network") + ".png")));
        SessionManager.getInstance().connect();
        Sessions.await(() -> SessionManager.getInstance().isLoggedIn());
        List<String> offers = new ArrayList<>();
        PaymentProcessor.getInstance().setListener(offers::add);   // the game's side, handed in as the start's runner does
        AdsFacade.lixQueryOffers("wall", "o1", 3);
        // The offer list arrives after the call returns, so the test waits for the listener to
        // receive it.
        Sessions.await(() -> offers.size() > 0);
        assertEquals("{\"\":[{\"\":\"o1.png\"}]}", offers.get(0));  // the list's keys are hidden ("")

        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.offer";
        // Registers the package with the shadow package manager so the installed-app check can
        // find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        assertTrue(AdsFacade.caInstall("com.example.offer"));
        assertFalse(AdsFacade.caInstall("com.example.missing"));
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // With usage access denied, the foreground time is -1. With access allowed but no usage
        // recorded for the package, it is 0.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertEquals(-1.0f, AdsFacade.lixTotalTimeForeground("com.example.offer"), 0f);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertEquals(0.0f, AdsFacade.lixTotalTimeForeground("com.example.offer"), 0f);
    }

    /** J43: the network-optimisation level reaches NetOptCtrl on Android 8+ with the flag on, and nothing else. */
    @Test
    public void networkOptionGoesToNetOpt() {
        NetOptCtrl.getInstance().setNetOptConfig("{}", "1");
        AdsFacade.networkOption(3);
        idle();
        // The expected level depends on PlatformFlags.isOreoAndEnabled: 3 when it is true,
        // otherwise the level stays 0.
        assertEquals(PlatformFlags.isOreoAndEnabled() ? 3 : 0, NetOptCtrl.getInstance().getLevel());
        assertEquals(PlatformFlags.isOreoAndEnabled(), AdsFacade.noSuccessUse());
        // A feature name that is not known answers false.
        assertFalse(AdsFacade.geFunc("no-such-feature"));
    }

    /** J01/J02 handshake: JS init removes the mask and replays what the game refused before it was ready. */
    @Test
    public void initReplaysPushesTheGameRefusedBefore() {
        // Marks the SDK as not initialised so the handshake below starts from the not-ready state.
        AdSdkManager.getInstance().initialized = false;
        GameApi game = GameApi.handToGame();
        game.accept = false;
        // While the game refuses, setCampaign returns false, and the campaign is held back to be
        // sent again.
        assertFalse(AdManager.getInstance().setCampaign("{\"c\":1}"));
        game.accept = true;
        game.calls.clear();
        // motivateEngine is the init call from JavaScript. After the looper runs, initialized is
        // true and the refused push is sent again with its original argument.
        AdsFacade.motivateEngine("app", "user", "1.0", "channel");
        idle();
        assertTrue(AdSdkManager.getInstance().initialized);
        assertTrue(game.got("setCampaign [{\"c\":1}]"));
        assertTrue(game.got("setConsent"));
        // Only pushes that were actually made come back; showBanner was never called, so it must
        // not appear.
        assertFalse(game.got("showBanner"));
    }
}
