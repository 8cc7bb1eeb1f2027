/*
 * Drives the ads4 adapters for rewarded, interstitial and app-open ads end to end and checks which
 * listener events they raise and in what order. setUp initialises AppLovin on a fresh activity,
 * gives each ads3 manager its own unit id and asks AdManager2 to show a native ad into a
 * FrameLayout. It idles the main looper after each stage. The recorders log role words into
 * events, and tests compare the list after idling.
 */
package ads4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ad.mediation.AdManager2;
import ads5.AdNetworkListener;
import ads5.AdStrategyListener;
import ads5.BaseAdManager;
import ads5.RewardedAd;
import ads5.RewardedAdListener;
import app.ads2.AdSdkManager;

/** J27 rewarded, J28 interstitial and J30 app-open through the ads4 adapters the AdManager2 lists hold, MAX stand-in behind them. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkManager.initAppLovin(activity);
        idle();
        // one unit per format and family (the settings' keys are all hidden "" here, so they would share one)
        ads3.RewardedAdManager.getInstance().setUnitId("rewarded-a");
        ads3.RewardedAdManager2.getInstance().setUnitId("rewarded-b");
        ads3.InterstitialAdManager2.getInstance().setUnitId("interstitial-a");
        ads3.InterstitialAdManager.getInstance().setUnitId("interstitial-b");
        // setApplication returns the manager, so the unit id is set in the same chain.
        ads3.AppOpenAdManagerCompat.getInstance().setApplication(activity.getApplication()).setUnitId("app-open-a");
        AdManager2.getInstance().showNativeInView(activity, new FrameLayout(activity));
        // Idling after all units are configured lets pending work finish, so tests can find ads
        // ready.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records the AdNetworkListener slots by their roles (see NetworkEventProxy). */
    private AdNetworkListener videoRecorder() {
        return new AdNetworkListener() {
            // preload is logged by value; tests read preload=true as an interstitial shown in
            // place of a rewarded video.
            public void onAdLoaded(BaseAdManager ad, boolean preload) { events.add("preload=" + preload); }
            public void onAdFailed(BaseAdManager ad) { events.add("displayed"); }
            public void onAdShown(BaseAdManager ad) { events.add("clicked"); }
            public void onAdClosed(BaseAdManager ad) { events.add("rewarded"); }
            public void onAdClicked(BaseAdManager ad) { events.add("closed"); }
        };
    }

    /** Records the AdStrategyListener slots by their roles (see RewardedAdProxy). */
    private AdStrategyListener interstitialRecorder() {
        return new AdStrategyListener() {
            public void onAdLoaded(BaseAdManager ad) { events.add("closed"); }
            public void onAdFailed(BaseAdManager ad) { events.add("clicked"); }
            public void onAdClosed(BaseAdManager ad) { events.add("displayed"); }
        };
    }

    @Test
    public void rewardedVideoOfTheWaterfallReportsDisplayRewardClose() {
        RewardedVideoAdapter adapter = new RewardedVideoAdapter(activity, "");
        adapter.setVideoListener(videoRecorder());
        // The placement is reported as having a video before any show.
        assertTrue(adapter.hasRewardedVideo("p"));
        adapter.loadVideo(activity, "p");
        idle();
        // Display, reward and close arrive in that order once the looper runs.
        assertEquals("[displayed, rewarded, closed]", events.toString());
        // The adapter keeps the placement it last showed for, read back here.
        assertEquals("p", adapter.getPlacementId());
    }

    @Test
    public void interstitialOfTheWaterfallReportsDisplayClose() {
        WaterfallInterstitialAdapter adapter = new WaterfallInterstitialAdapter(activity, "");
        adapter.setNativeListener(interstitialRecorder());
        assertTrue(adapter.hasAdForPlacement("p"));
        adapter.showAd(activity, "p");
        idle();
        assertEquals("[displayed, closed]", events.toString());
        // A plain interstitial show leaves preload false.
        assertFalse(adapter.preload);
    }

    @Test
    public void interstitialStandingInForRewardedIsFlaggedToPay() {
        RewardedVideoAdapter rewarded = new RewardedVideoAdapter(activity, "");
        WaterfallInterstitialAdapter interstitial = new WaterfallInterstitialAdapter(activity, "");
        interstitial.setNativeListener(interstitialRecorder());
        rewarded.loadVideo(activity, "p");      // uses up the loaded rewarded video
        events.clear();
        rewarded.loadVideo(activity, "p");      // none ready: the interstitial stands in
        // preload is already set before the looper runs, when the interstitial is chosen.
        assertTrue(interstitial.preload);
        idle();
        // Only the close is checked here, through the word that onAdLoaded records.
        assertTrue(events.contains("closed"));
    }

    @Test
    public void secondFamilyRewardedFallsBackToItsInterstitial() {
        RewardedAdapter adapter = new RewardedAdapter(activity, "");
        adapter.setVideoListener(videoRecorder());
        adapter.loadVideo(activity, "p");
        idle();
        assertEquals("[displayed, rewarded, closed]", events.toString());
        events.clear();
        adapter.loadVideo(activity, "p");      // reloaded after close: shown again
        adapter.loadVideo(activity, "p");      // not ready yet: interstitial, flagged to pay
        // The last event is the loaded callback with preload true, marking the interstitial show
        // as one that pays.
        assertEquals("preload=true", events.get(events.size() - 1));
    }

    @Test
    public void secondFamilyInterstitialKeepsEventRoles() {
        AppLovinInterstitialAdapter adapter = new AppLovinInterstitialAdapter(activity, "");
        adapter.setNativeListener(interstitialRecorder());
        // showAd answers true when the ad was shown.
        assertTrue(adapter.showAd(activity, "p"));
        idle();
        assertEquals("[displayed, closed]", events.toString());
    }

    @Test
    public void appOpenOfTheWaterfallReportsDisplayClose() {
        // The activity start and then onStart are reported before the app-open ad is expected to
        // be ready.
        AdSdkManager.onActivityStarted(activity);
        AdSdkManager.onStart();
        idle();
        AppOpenWaterfallAdapter adapter = new AppOpenWaterfallAdapter(activity, "");
        adapter.setRewardListener(new RewardedAdListener() {
            public void onAdLoaded(RewardedAd ad) { events.add("closed"); }
            public void onAdFailed(RewardedAd ad) { events.add("displayed"); }
            // No reward is expected from app-open, so skipped must not appear in the list.
            public void onRewarded(RewardedAd ad) { events.add("skipped"); }
            public void onAdClosed(RewardedAd ad) { events.add("clicked"); }
        });
        assertTrue(adapter.isReady());
        adapter.loadAd();
        idle();
        assertEquals("[displayed, closed]", events.toString());
    }

    @Test
    public void storedImpressionCapSurvivesARestart() {
        AppLovinInterstitialAdapter first = new AppLovinInterstitialAdapter(activity, "");
        first.setCap(1);
        // The stored count may already be above zero from prefs, so the test works from that
        // baseline.
        int before = first.getStoredCount();
        first.recordImpression();
        AppLovinInterstitialAdapter again = new AppLovinInterstitialAdapter(activity, "");
        // The new instance reads before+1 from prefs, so a cap of that same value counts as
        // reached.
        again.setCap(before + 1);
        assertEquals(before + 1, again.getStoredCount());
        assertTrue(again.isCapReached());
    }

    @Test
    public void interstitialImpressionCapStopsTheWaterfallEntry() {
        DefaultInterstitialAdapter adapter = new DefaultInterstitialAdapter(activity, "cap-test");
        // Counts under this id are cleared first so earlier impressions do not make it unavailable
        // from the start.
        adapter.resetCounts();
        adapter.setMaxImpressions(1);
        assertTrue(adapter.isAvailable());
        adapter.loadAd(activity, "p");
        idle();
        // One impression reaches the limit of 1, so the entry drops out of the waterfall.
        assertFalse(adapter.isAvailable());
    }
}
