/*
 * Runs the game-facing AdsFacade calls end to end after starting the ad networks and a
 * GameActivity. It checks SDK start, four ready managers, two overlapping rewarded shows and an
 * interstitial. It then checks a banner popup that moves to newer Activities and is destroyed on
 * dismissal, a separate popup for the server's banner unit, and the mediation debugger log. A
 * GameApi proxy records what reaches the game, and each step idles the main looper before
 * asserting.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.PopupWindow;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.ads2.AdSdkManager;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.unity3d.sdk.scar.v1920.AdsFacade;
import launcher.GameActivity;

/** J26 ad start, then J27–J29 from the game's side: rewarded video, interstitial, banner and the mediation debugger through AdsFacade/JsBridge (AppLovin stand-in). */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeAdsTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardedInterstitialAndBannerFromTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        // the hidden ad unit ids, given as the start's @units gives them (to AdSdkManager's calls, as its init does)
        AdSdkManager.initNetworks(app, "rv-1", "in-1", "bn-1", "ao-1", null, null);
        AdSdkManager.setUnitIds(app, "rv-2", "in-2", "bn-2", "ao-2");
        GameActivity first = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The proxy is installed before the first idle, so any push from queued start-up work is
        // recorded.
        GameApi game = GameApi.handToGame();
        idle();

        // J26: the game Activity starts AppLovin, and both unit families load
        assertTrue(AppLovinSdk.getInstance(app).isInitialized());
        assertTrue(ads3.RewardedAdManager.getInstance().hasRewardedVideo("p"));
        assertTrue(ads3.InterstitialAdManager2.getInstance().isReady("p"));
        assertTrue(ads3.RewardedAdManager2.getInstance().hasRewardedVideo("p"));
        assertTrue(ads3.InterstitialAdManager.getInstance().isReady("p"));

        // J27: two shows at once; the second finds the rewarded video used up and an interstitial stands in.
        // Each reward and close reaches the game for its own placement.
        assertTrue(AdsFacade.hsSpoiledVideoAd("first"));
        assertTrue(AdsFacade.shSpoilAdAtOnce("first"));
        assertTrue(AdsFacade.shSpoilAdAtOnce("second"));
        idle();
        // Both shows are requested before the idle, yet each placement's three pushes arrive
        // complete and in request order.
        assertEquals(Arrays.asList("trackImpression [first]", "setCustomData [first]", "onRewardedVideoAdClosed [first]",
                "trackImpression [second]", "setCustomData [second]", "onRewardedVideoAdClosed [second]"), game.calls);

        // J28: interstitial readiness and show
        game.calls.clear();
        assertTrue(AdsFacade.hsInsertScreenAd("level_end"));
        AdsFacade.shInsertScreenAd("level_end");
        idle();
        // The interstitial sends only an impression, with no custom-data or close push, unlike the
        // rewarded path.
        assertEquals(Arrays.asList("trackImpression [level_end]"), game.calls);

        // J29: banner shown at a position (in a popup over the game); it follows a new game Activity, then is dismissed and its view destroyed
        AdsFacade.shStreamerAd(1);
        idle();
        // The latest popup's content is the MAX banner view itself.
        assertTrue(shadowOf(app).getLatestPopupWindow().getContentView() instanceof MaxAdView);
        GameActivity second = Robolectric.buildActivity(GameActivity.class).setup().get();
        AdsFacade.shStreamerAd(1);
        idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The root view's context identifies the Activity hosting the popup, proving that the
        // second show moved the banner to the new Activity.
        assertSame(second, popup.getContentView().getRootView().getContext());
        AdsFacade.dmStreamAd();
        idle();
        assertFalse(popup.isShowing());
        // dmStreamAd both dismisses the popup and destroys the banner view.
        assertTrue(((MaxAdView) popup.getContentView()).isDestroyed());

        // J29: the first show after the Activities the banners knew have finished opens on the game's Activity now,
        // for the MAX banner and for the server's banner unit (ads3.BannerAdManager)
        first.finish();
        second.finish();
        // Only this third Activity is alive when the banner is next shown.
        GameActivity third = Robolectric.buildActivity(GameActivity.class).setup().get();
        AdsFacade.shStreamerAd(1);
        idle();
        popup = shadowOf(app).getLatestPopupWindow();
        assertSame(third, popup.getContentView().getRootView().getContext());
        AdsFacade.shStreamerAd(2);      // shown again, at another position: the banner stays in the popup
        idle();
        assertTrue(popup.isShowing() && popup.getContentView().getParent() != null);
        // the server's strategies (as RemoteConfigManager hands them on; the hidden keys are "") name its banner unit
        ads.reward.RewardAdManager.getInstance().setStrategies("{\"\": [{\"\": \"\"}]}");
        AdsFacade.shStreamerAd(1);
        idle();
        PopupWindow server = shadowOf(app).getLatestPopupWindow();
        // A different popup means the server's unit is shown in its own window, not in the MAX
        // banner's.
        assertNotSame(popup, server);
        assertTrue(server.isShowing());
        assertSame(third, server.getContentView().getRootView().getContext());
        AdsFacade.shStreamerAd(2);
        idle();
        // Moving to position 2 keeps the server banner attached and showing as well.
        assertTrue(server.isShowing() && server.getContentView().getParent() != null);

        // J29: the mediation debugger opens in the SDK (the stand-in logs it)
        ShadowLog.clear();
        AdsFacade.shMediationToggle();
        // Only the log text is checked: some message must contain "mediation debugger".
        assertTrue(ShadowLog.getLogs().stream().anyMatch(item -> item.msg != null && item.msg.contains("mediation debugger")));
    }
}
