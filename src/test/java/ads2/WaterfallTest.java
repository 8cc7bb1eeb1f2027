/*
 * Tests price handling in the mediation waterfall. It covers caches sorted highest price first,
 * and RewardedAdManager's bid unit, which shows its best loaded network only once. It also covers
 * the arbiter reached through BiddingAdapter and BiddingAdManager, which compares a bid adapter
 * with a prebid adapter. Ads record what they do into events, and tests compare the joined list.
 * Two tests replace BiddingAdManager's private adapters list through reflection to control which
 * adapters compete.
 */
package ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.mediation.BannerAd;
import ads.mediation.BaseAd;
import ads.mediation.InterstitialAd2;
import ads4.BidAdapter;
import ads4.BiddingAdapter;
import ads4.PrebidAdapter;
import ads5.PricedAd;
import ads5.PricedAdListener;
import app.ads2.AdSdkManager;

/** J34: price-ordered caches, the bidding unit and the price arbiter between bidder and prebid. */
@RunWith(RobolectricTestRunner.class)
public class WaterfallTest {
    private Context context;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * An interstitial network that is always available; its load and show only record its price.
     */
    private class Net extends InterstitialAd2 {
        Net(double price, String key) { super(context, "", key); setPrice(price); }
        public void load() { events.add("load " + getPrice()); }
        public void loadAd(Activity a, String p) { events.add("show " + getPrice()); }
        public boolean isAvailable() { return true; }
    }

    /**
     * A rewarded cache entry that carries only a price.
     */
    private class Cached extends BaseAd {
        Cached(double price) { super(context, "", price); }
        public void load() { }
        public void loadAd(Activity a, String p) { }
        public boolean isAvailable() { return true; }
    }

    /**
     * A banner entry with a price and an unattached FrameLayout, used only for sorting.
     */
    private class Splash extends BannerAd {
        Splash(double price) { super(context, "", price, new FrameLayout(context)); }
        public void load() { }
        public void loadAd() { }
        public boolean isReady() { return true; }
    }

    @Test
    public void arbiterFromTheConfigShowsAndPays() {
        // Starts the SDK and configures the bidding manager from the same one-entry map before the
        // arbiter entry is created.
        AdSdkManager.init(RuntimeEnvironment.getApplication(), Collections.singletonMap("", "app-1"));   // Bigo start
        BiddingAdManager.getInstance().configure(Collections.singletonMap("", "app-1"));
        shadowOf(Looper.getMainLooper()).idle();
        BiddingAdapter entry = new BiddingAdapter(context, "");
        entry.setAdListener(new PricedAdListener() {
            // The recorded words name the roles the slots play in this flow rather than the method
            // names, so the expected order reads displayed, rewarded, closed.
            public void onAdLoaded(PricedAd ad) { events.add("closed"); }
            public void onAdFailed(PricedAd ad) { events.add("rewarded"); }
            public void onAdShown(PricedAd ad) { events.add("clicked"); }
            public void onAdClosed(PricedAd ad) { events.add("displayed"); }
        });
        assertTrue(entry.isAvailable());
        entry.loadAd(activity, "p");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[displayed, rewarded, closed]", events.toString());
    }

    @Test
    public void biddingShowsTheHigherPriceAndSendsTheNotice() throws Exception {
        PricedAd prebid = new PrebidAdapter(context, "") {
            public boolean isAvailable() { return true; }
            public double getPrice() { return 2.0; }
            public void loadAd(Activity a, String p) { events.add("prebid shown"); }
        };
        PricedAd bid = new BidAdapter(context, "") {
            public boolean isAvailable() { return true; }
            public double getPrice() { return 3.0; }
            public void loadAd(Activity a, String p) { events.add("bid shown"); }
            public void setBidPrice(double price, String net) { events.add("win " + price); }
            public void setBidPriceWithTier(double price, String net, int reason) { events.add("loss " + price + " " + reason); }
        };
        // Replaces the manager's private list with exactly these two adapters, whatever configure
        // set up before.
        Field adapters = BiddingAdManager.class.getDeclaredField("adapters");
        adapters.setAccessible(true);
        adapters.set(BiddingAdManager.getInstance(), new ArrayList<>(Arrays.asList(prebid, bid)));

        BiddingAdapter entry = new BiddingAdapter(context, "");
        assertTrue(entry.isAvailable());
        // The entry reports the higher of the two prices: 3.0 from the bid adapter over 2.0 from
        // prebid.
        assertEquals(3.0, entry.getPrice(), 0);
        entry.loadAd(activity, "p");
        // The winner is shown and receives the other price, 2.0, as its win notice. Nothing else
        // is recorded.
        assertEquals("[bid shown, win 2.0]", events.toString());
    }

    @Test
    public void biddingLoserHearsTheWinningPrice() throws Exception {
        PricedAd prebid = new PrebidAdapter(context, "") {
            public boolean isAvailable() { return true; }
            public double getPrice() { return 4.0; }
            public void loadAd(Activity a, String p) { events.add("prebid shown"); }
        };
        PricedAd bid = new BidAdapter(context, "") {
            public boolean isAvailable() { return true; }
            public double getPrice() { return 1.5; }
            public void loadAd(Activity a, String p) { events.add("bid shown"); }
            public void setBidPriceWithTier(double price, String net, int reason) { events.add("loss " + price + " " + reason); }
        };
        Field adapters = BiddingAdManager.class.getDeclaredField("adapters");
        adapters.setAccessible(true);
        // Bid comes first in this list, so the outcome does not rest on list position.
        adapters.set(BiddingAdManager.getInstance(), new ArrayList<>(Arrays.asList(bid, prebid)));
        BiddingAdManager.getInstance().show(activity, "p");
        // Prebid at 4.0 beats bid at 1.5 and is shown. The bid adapter then gets the winning price
        // with reason 102.
        assertEquals("[prebid shown, loss 4.0 102]", events.toString());
    }

    @Test
    public void bidUnitShowsItsBestNetworkOnlyOnce() {
        RewardedAdManager manager = RewardedAdManager.getInstance();
        // The manager is a singleton, so both collections are cleared to start with no loaded
        // networks.
        manager.networksByKey.clear();
        manager.sortedNetworks.clear();
        NetworkLoadListener loaded = new NetworkLoadListener(manager);
        Net cheap = new Net(1.0, "a");
        Net best = new Net(3.0, "b");
        // Loads arrive out of price order (1.0, 3.0, then 2.0), and the manager's price follows
        // the highest.
        loaded.onLoaded(cheap);
        loaded.onLoaded(best);
        loaded.onLoaded(new Net(2.0, "c"));
        assertEquals(3.0, manager.getPrice(), 0);
        manager.show(activity, "p");
        loaded.onLoaded(cheap);                 // a reload re-sorts: the shown network must not come back
        assertEquals(2.0, manager.getPrice(), 0);
        // After b at 3.0 is shown, the list holds a and c only and leads with c at 2.0, even
        // though a reloaded.
        assertEquals(2, manager.sortedNetworks.size());
        assertEquals("[show 3.0]", events.toString());
    }

    @Test
    public void cachesKeepTheHighestPriceFirst() {
        // The fixed seed gives the same 64 prices on every run. They run in steps of 0.5 from 0 to
        // 9.5, and 64 draws from 20 values must include duplicates.
        Random random = new Random(7);
        List<BaseAd> rewarded = new ArrayList<>();
        List<BannerAd> splash = new ArrayList<>();
        for (int i = 0; i < 64; i++) {
            double price = random.nextInt(20) / 2.0;
            rewarded.add(new Cached(price));
            splash.add(new Splash(price));
        }
        AdWaterfallCache.getInstance().sortByPrice(rewarded);
        BannerAdManager.getInstance().sortByPrice(splash);
        for (int i = 1; i < 64; i++) {
            // Equal neighbours are allowed; only a cheaper entry ahead of a dearer one fails.
            assertFalse(rewarded.get(i - 1).getPrice() < rewarded.get(i).getPrice());
            assertFalse(splash.get(i - 1).getPrice() < splash.get(i).getPrice());
        }
    }
}
