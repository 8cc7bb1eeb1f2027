/*
 * Drives one rewarded ad through its whole life on Robolectric. It makes the device report a
 * connected Wi-Fi network, initializes the Bigo SDK, loads a RewardVideoAdapter, checks that it is
 * available, shows it on a real Activity and expects the callbacks in one exact order. Both
 * listeners append to one list, so the assertion also checks how their events interleave.
 */
package R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import ads.mediation.BaseAd;
import ads.mediation.BaseAdListener;
import ads5.PricedAd;
import ads5.PricedAdListener;
import sg.bigo.ads.BigoAdSdk;

/** J33 (R/): the Bigo rewarded adapter of the price-sorted cache loads, shows, rewards and closes through the Bigo stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdapterTest {
    private final List<String> events = new ArrayList<>();

    private static void idle() {
        // Runs every task queued on the main looper, so callbacks the SDK queued have fired before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bigoRewardedVideoLoadsShowsAndRewards() {
        Application app = RuntimeEnvironment.getApplication();
        // online; the code asks for the connectivity service under its hidden name, "" in this build
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ShadowConnectivityManager network = shadowOf(connectivity);
        // Both the active-network query and the network list now see a connected Wi-Fi network.
        network.setActiveNetworkInfo(wifi);
        network.addNetwork(ShadowNetwork.newInstance(1), wifi);
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService("", connectivity);
        BigoAdSdk.initialize(app, null, null);
        idle();

        RewardVideoAdapter ad = new RewardVideoAdapter(app, "", "app-1", "slot-1", 2.5);
        ad.setListener(new BaseAdListener() {
            @Override public void onLoaded(BaseAd loaded) { events.add("loaded"); }
            @Override public void onFailed(int code, String error) { events.add("failed"); }
        });
        // PricedAdListener roles: onAdClosed = displayed, onAdShown = clicked, onAdFailed = rewarded, onAdLoaded = closed
        ad.setAdListener(new PricedAdListener() {
            @Override public void onAdLoaded(PricedAd a) { events.add("closed"); }
            @Override public void onAdFailed(PricedAd a) { events.add("rewarded"); }
            @Override public void onAdShown(PricedAd a) { events.add("clicked"); }
            @Override public void onAdClosed(PricedAd a) { events.add("displayed"); }
        });
        // load() only starts loading; the idle runs any queued load callback before availability
        // is checked.
        ad.load();
        idle();
        assertTrue(ad.isAvailable());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // loadAd shows the ad here, and the exact list below also proves that no failure or click
        // was reported.
        ad.loadAd(activity, "p1");
        idle();
        assertEquals(Arrays.asList("loaded", "displayed", "rewarded", "closed"), events);
    }
}
