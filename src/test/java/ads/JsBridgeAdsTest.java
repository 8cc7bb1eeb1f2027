package ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.reward.RewardAdManager;

import com.applovin.mediation.ads.MaxAdView;
import com.unity3d.sdk.scar.v1920.AdsFacade;
import launcher.GameActivity;

/** J27–J29 from the game's side: rewarded video, interstitial and banner through AdsFacade/JsBridge (AppLovin stand-in). */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeAdsTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void rewardedInterstitialAndBannerFromTheGame() {
        GameApi game = GameApi.handToGame();
        // SdkInitializer attaches once per process; Robolectric gives each test a new Application
        RewardAdManager.getInstance().attach(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(GameActivity.class).setup();
        ads3.RewardedAdManager.getInstance().updateUnitId("rewarded-unit");
        ads3.InterstitialAdManager2.getInstance().setUnitIdAndLoad("interstitial-unit");
        ads3.BannerManager.getInstance().setUnitIdAndLoad("banner-unit");
        idle();

        // J27: has → show at once → reward and close reach the game
        assertTrue(AdsFacade.hsSpoiledVideoAd("main"));
        assertTrue(AdsFacade.shSpoilAdAtOnce("main"));
        idle();
        assertTrue(game.calls.toString(), game.got("setCustomData [main"));
        assertTrue(game.calls.toString(), game.got("onRewardedVideoAdClosed [main"));

        // J28: interstitial readiness and show
        game.calls.clear();
        assertTrue(AdsFacade.hsInsertScreenAd("level_end"));
        AdsFacade.shInsertScreenAd("level_end");
        idle();
        assertTrue(game.calls.toString(), game.got("trackImpression [level_end"));

        // J29: banner shown at a position (in a popup over the game), then dismissed
        AdsFacade.shStreamerAd(1);
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(popup.getContentView() instanceof MaxAdView);
        AdsFacade.dmStreamAd();
        idle();
        assertFalse(popup.isShowing());
    }
}
