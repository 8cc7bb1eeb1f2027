package ad.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.unity3d.sdk.services.AppLifecycleObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads5.InterstitialAd2;
import ads5.PricedAd;
import ads5.PricedAdListener;
import ads5.ScheduledAd;
import ads5.ScheduledAdListener;
import app.ads2.AdSdkManager;
import listeners.InterstitialStateListener;

/** J27–J30 and the SDK start: the mediation layers over the MAX stand-ins (one ad unit id for every format). */
@RunWith(RobolectricTestRunner.class)
public class MediationAdsTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // the two MAX unit sets get their own ids (the settings' keys are hidden, all "", so init(map) would give one id to all)
        AdSdkManager.initNetworks(RuntimeEnvironment.getApplication(), "rv-1", "in-1", "bn-1", "ao-1", null, null);
        AdSdkManager.setUnitIds(RuntimeEnvironment.getApplication(), "rv-2", "in-2", "bn-2", "ao-2");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager2.getInstance().showNativeInView(activity, new FrameLayout(activity));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void recordRewarded() {
        // PricedAdListener roles: onAdClosed = displayed, onAdFailed = rewarded, onAdLoaded = closed
        AdManager.getInstance().setVideoListener(new PricedAdListener() {
            @Override public void onAdLoaded(PricedAd ad) { events.add("closed"); }
            @Override public void onAdFailed(PricedAd ad) { events.add("rewarded"); }
            @Override public void onAdShown(PricedAd ad) { events.add("clicked"); }
            @Override public void onAdClosed(PricedAd ad) { events.add("displayed"); }
        });
    }

    private void recordInterstitial() {
        AdManager.getInstance().setInterstitialAdListener(new InterstitialStateListener() {
            @Override public void onStateChanged(boolean preload) { events.add("preload=" + preload); }
            @Override public void onAdLoaded(InterstitialAd2 ad) { events.add("i-displayed"); }
            @Override public void onAdOpened(InterstitialAd2 ad) { events.add("i-clicked"); }
            @Override public void onAdClosed(InterstitialAd2 ad) { events.add("i-closed"); }
        });
    }

    @Test
    public void sdkStartInitialisesAppLovinAndLoadsTheUnits() {
        assertTrue(AppLovinSdk.getInstance(activity).isInitialized());
        assertTrue(AdManager.getInstance().hasRewardedVideo("p1"));
        assertTrue(AdManager.getInstance().isInterstitialReady("p1"));
    }

    @Test
    public void rewardedVideoRewardsThenCloses() {
        recordRewarded();
        recordInterstitial();
        AdManager2.getInstance().showRewardedVideo(activity, "p1");
        idle();
        assertEquals(Arrays.asList("displayed", "rewarded", "closed"), events);
    }

    @Test
    public void interstitialStandsInForAMissingRewardedVideo() {
        recordRewarded();
        recordInterstitial();
        AdManager2.getInstance().showRewardedVideo(activity, "p1");
        // the rewarded unit was just used and has not reloaded yet
        AdManager2.getInstance().showRewardedVideo(activity, "p2");
        idle();
        assertEquals(Arrays.asList("preload=true", "displayed", "rewarded", "closed", "i-displayed", "i-closed"), events);
    }

    @Test
    public void interstitialShowsAndCloses() {
        recordInterstitial();
        AdManager2.getInstance().showInterstitial(activity, "p1");
        idle();
        assertEquals(Arrays.asList("preload=false", "i-displayed", "i-closed"), events);
    }

    @Test
    public void bannerShowsAtAPositionAndHides() {
        AdManager2.getInstance().showBanner(activity, 1);
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(popup.getContentView() instanceof MaxAdView);
        AdManager2.getInstance().hideBanners();
        assertFalse(popup.isShowing());
    }

    @Test
    public void serverUnitsConfigCapsTheInterstitialWaterfall() {
        // hidden keys are all "": one network "1" with at most 1 impression and 1 loop
        ads.reward.RewardAdManager.getInstance().setUnits("{\"\": [{\"\": \"1\"}]}");
        assertTrue(AdManager.getInstance().isInterstitialReady("p1"));
        AdManager2.getInstance().showInterstitial(activity, "p1");
        idle();
        assertFalse(AdManager.getInstance().isInterstitialReady("p1"));
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesToTheForeground() {
        AdManager.getInstance().setOfferwallListener(new ScheduledAdListener() {
            @Override public void onAdLoaded(ScheduledAd ad) { events.add("clicked"); }
            @Override public void onAdFailed(ScheduledAd ad) { events.add("skipped"); }
            @Override public void onAdShown(ScheduledAd ad) { events.add("displayed"); }
            @Override public void onAdClosed(ScheduledAd ad) { events.add("closed"); }
        });
        // the first foreground loads the app-open ad, the next one shows it
        new AppLifecycleObserver().onStart();
        idle();
        new AppLifecycleObserver().onStart();
        idle();
        assertEquals(Arrays.asList("displayed", "closed"), events);
    }
}
