package ads3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ad.mediation.AdManager2;
import app.ads2.AdSdkManager;

/** J26 ad start, J29 banner and mediation debugger, J30 app-open, through the MAX stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MaxAdsTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkManager.init(RuntimeEnvironment.getApplication(), Collections.singletonMap("", "unit-1"));
        AdSdkManager.initAppLovin(activity);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AdListener recorder() {
        return new AdListener() {
            public void onAdDisplayed(String p) { events.add("displayed"); }
            public void onAdClicked(String p) { events.add("clicked"); }
            public void onAdClosed(String p) { events.add("closed"); }
            public void onAdLoaded(String p) { events.add("loaded"); }
            public void onAdRewarded(String p) { events.add("rewarded"); }
            public void onAdLoadFailed(String p) { events.add("failed"); }
        };
    }

    private static List<MaxAdView> bannersOnScreen() {
        List<MaxAdView> found = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) collect(root, found);
        return found;
    }

    private static void collect(View v, List<MaxAdView> found) {
        if (v instanceof MaxAdView && v.isAttachedToWindow()) found.add((MaxAdView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), found);
        }
    }

    @Test
    public void adStartInitialisesAppLovinAndLoadsEveryUnit() {
        assertTrue(AppLovinSdk.getInstance(activity).isInitialized());
        AdManager2.getInstance().showNativeInView(activity, new FrameLayout(activity));
        idle();
        assertTrue(RewardedAdManager.getInstance().hasRewardedVideo("p"));
        assertTrue(InterstitialAdManager2.getInstance().isReady("p"));
        assertTrue(RewardedAdManager2.getInstance().hasRewardedVideo("p"));
        assertTrue(InterstitialAdManager.getInstance().isReady("p"));
    }

    @Test
    public void appOpenAdLoadsOnStartAndShowsWhenAsked() {
        AppOpenAdManager.getInstance().setAdListener(recorder());
        AdSdkManager.onActivityStarted(activity);
        AdSdkManager.onStart();
        idle();
        assertTrue(AppOpenAdManager.getInstance().isAdReady());
        AppOpenAdManager.getInstance().showAd();
        idle();
        assertEquals("[displayed, closed]", events.toString());
        // hidden: fetched again for the next foreground
        assertTrue(AppOpenAdManager.getInstance().isAdReady());
    }

    @Test
    public void appOpenFetchKeepsTheAdThatIsStillLoading() throws Exception {
        AdSdkManager.onActivityStarted(activity);
        AppOpenAdManagerCompat manager = AppOpenAdManagerCompat.getInstance();
        Field ad = AppOpenAdManagerCompat.class.getDeclaredField("appOpenAd");
        ad.setAccessible(true);
        manager.updateUnitId("unit-2");
        manager.fetchAd();
        Object loading = ad.get(manager);
        manager.fetchAd();                      // still loading: no second ad object
        assertSame(loading, ad.get(manager));
        idle();
        assertTrue(manager.isAdReady());
    }

    @Test
    public void bannerShowsAtTheBottomAndHides() {
        FrameLayout container = new FrameLayout(activity);
        BannerAdManager manager = BannerAdManager.getInstance().setAdListener(recorder());
        manager.attach(activity, container);
        idle();
        manager.show(activity, 1);
        idle();
        assertEquals(1, bannersOnScreen().size());
        MaxAdView first = bannersOnScreen().get(0);
        // reset (hide + reload): the popup goes away and a new banner view is built
        manager.reset();
        idle();
        assertEquals(0, bannersOnScreen().size());
        manager.show(activity, 2);
        idle();
        assertEquals(1, bannersOnScreen().size());
        assertNotSame(first, bannersOnScreen().get(0));
        manager.reset();
        idle();
    }

    @Test
    public void bannerFollowsTheNewActivity() {
        BannerManager manager = BannerManager.getInstance();
        manager.init(activity, new FrameLayout(activity));
        idle();
        manager.showBanner(activity, 1);
        idle();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        manager.showBanner(second, 1);
        idle();
        List<MaxAdView> shown = bannersOnScreen();
        assertEquals(1, shown.size());
        assertSame(second, shown.get(0).getRootView().getContext());
        manager.destroyBanner();
        idle();
    }

    @Test
    public void mediationDebuggerOpensInTheSdk() {
        ShadowLog.clear();
        AdSdkManager.showMediationDebugger2(activity);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= item.msg != null && item.msg.contains("mediation debugger");
        }
        assertTrue(logged);
    }
}
