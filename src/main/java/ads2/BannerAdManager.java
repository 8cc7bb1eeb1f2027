/*
 * Builds a price-sorted list of banner network entries from a JSON config and loads them in
 * batches of three, so that a small cache of ready banners stays available to show. parseConfig
 * rebuilds bannerConfigs, sorts it and calls loadNextBatch. index marks how far loading has got,
 * and finishedCount counts how many of the started entries have reported back. onLoadFinished and
 * a polled isReady both start the next batch once the current one is complete, or rewind to the
 * first entry after a full pass. showNext takes the head of readyBanners, shows it and drops it
 * from the cache.
 */
package ads2;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ads.mediation.BannerAd;
import ads.mediation.BannerListener;
import ads5.AdCallback;
import ads5.ScheduledAd;
import app.prefs.AppContext;
import banner.BannerNetworkImpl;
import decoder.StringDecoder;

public class BannerAdManager {
    /**
     * Held only by isReady while it decides between starting the next batch and resetting the
     * counters.
     */
    private final Object lock = new Object();
    private String appId = null;
    private List<BannerAd> bannerConfigs = new ArrayList<>();
    /**
     * Entries waiting to be shown, consumed from the front by showNext. onLoadFinished and isReady
     * start a further batch only while this holds fewer than CACHE_SIZE entries.
     */
    List<BannerAd> readyBanners = new ArrayList<>();
    /**
     * Position in bannerConfigs up to which loading has been started. Every entry below it was
     * either asked to load or counted as already ready.
     */
    private int index = 0;
    /**
     * Batch size used when more than OFFSET entries remain after index.
     */
    private final int OFFSET = 3;
    private final int CACHE_SIZE = 3;
    /**
     * Counts started entries that have finished, either through onLoadFinished or because they
     * were already ready when their batch began. A batch is complete when this equals index.
     */
    private int finishedCount = 0;
    private ViewGroup container = null;
    private final BannerListener bannerListener;
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    private AdCallback networkListener;
    private static BannerAdManager INSTANCE = null;
    AdCallback callback;

    /**
     * Each banner entry created later shares these same two listener objects, which are bound to
     * this instance.
     */
    private BannerAdManager() {
        bannerListener = new LoadResultListener(this);
        this.networkListener = new BannerCallbackRelay(this);
    }

    /**
     * The batch is done when the count catches up with index. If that batch reached the end of the
     * list, the counters rewind so the next round starts again from the first sorted entry;
     * otherwise a new batch starts while the cache has room. Example: with 7 configs and index 3,
     * the third result makes finishedCount 3; since 7 is not 3 and the cache holds fewer than 3,
     * entries 3 to 5 start.
     */
    final void onLoadFinished() {
        finishedCount++;
        if (finishedCount == index) {
            if (bannerConfigs.size() == index) {
                reset();
            } else if (readyBanners.size() < CACHE_SIZE) {
                loadNextBatch();
            }
        }
    }

    /**
     * Sorts in place with ProviderPriceComparator; null or empty lists are left alone.
     */
    final void sortByPrice(List<BannerAd> bannerAds) {
        if (bannerAds != null) {
            if (bannerAds.size() > 0) {
                Collections.sort(bannerAds, new ProviderPriceComparator(this));
            }
        }
    }

    /**
     * Creates the shared instance on first use; the inner null check stops two threads that both
     * saw null from building two instances.
     */
    public static BannerAdManager getInstance() {
        if (INSTANCE == null) {
            synchronized (BannerAdManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BannerAdManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * After this, loadNextBatch starts again from the first entry in sorted order.
     */
    final void reset() {
        index = 0;
        finishedCount = 0;
    }

    /**
     * Does nothing on an empty cache. Otherwise the head entry's loadAd runs and the entry leaves
     * the cache, so each cached banner is shown once.
     */
    public void showNext() {
        if (readyBanners.size() > 0) {
            ScheduledAd banner = readyBanners.get(0);
            banner.loadAd();
            readyBanners.remove(banner);
        }
    }

    /**
     * Call setConfig and setContainer first, because appId and container are passed into each
     * entry's constructor here. A missing price counts as 0.0. A price that doesn't parse, or an
     * array element that isn't an object, throws. The catch then abandons the rest of the array
     * and leaves the entries added so far unsorted and unloaded.
     */
    public void parseConfig(JSONArray bannerArray) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        try {
            bannerConfigs.clear();
            reset();
            for (int i = 0; i < bannerArray.length(); i++) {
                // optJSONObject returns null for an element that isn't a JSON object; the opt call
                // on the next line then throws.
                JSONObject bannerConfig = bannerArray.optJSONObject(i);
                String adUnitId = (String) bannerConfig.opt(StringDecoder.decode(new byte[]{}, ""));
                Object priceObj = bannerConfig.opt(StringDecoder.decode(new byte[]{}, ""));
                double price = 0.0f;
                if (priceObj != null) {
                    price = Double.parseDouble(priceObj.toString());
                }
                String platform = (String) bannerConfig.opt(StringDecoder.decode(new byte[]{}, ""));
                BannerAd netImpl = null;
                // Only elements whose platform equals this single decoded value produce an entry.
                // Any other platform, including a missing one, is logged and skipped.
                if (StringDecoder.decode(new byte[]{}, "").equals(platform)) {
                    netImpl = new BannerNetworkImpl(AppContext.getContext(), platform, appId, adUnitId, price, container);
                }
                if (netImpl != null) {
                    netImpl.setListener(bannerListener);
                    netImpl.setExtraListener(networkListener);
                    bannerConfigs.add(netImpl);
                }
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + platform + StringDecoder.decode(new byte[]{}, "") + adUnitId + StringDecoder.decode(new byte[]{}, "") + price);
            }
            // Sorting happens before loading so that the first batch covers the first three
            // entries in price order.
            sortByPrice(bannerConfigs);
            loadNextBatch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the app id is read. A null map keeps the previous value.
     */
    public void setConfig(Map<String, String> config) {
        if (config != null) {
            appId = config.get(StringDecoder.decode(new byte[]{}, ""));
        }
    }

    /**
     * Polling also drives loading: when the current batch is complete, this starts the next batch
     * if entries remain and the cache has room, and otherwise rewinds. The rewind also happens
     * when the cache is already full mid-list. Example: with 4 configs and index 4 equal to
     * finishedCount, it rewinds, and the following call starts entries 0 to 2. The result reflects
     * only the cache, not loads started by this call.
     */
    public boolean isReady() {
        synchronized (lock) {
            if (finishedCount == index) {
                if (bannerConfigs.size() > index && readyBanners.size() < CACHE_SIZE) {
                    loadNextBatch();
                } else {
                    reset();
                }
            }
        }

        return readyBanners.size() > 0;
    }

    public boolean hasConfigs() {
        return bannerConfigs.size() > 0;
    }

    /**
     * Entries that are already ready are counted as finished at once instead of loading again.
     * With more than OFFSET entries left after index, exactly OFFSET start; otherwise all
     * remaining ones start and index reaches the list size. Example: with 5 configs from index 0,
     * 5 > 3, so entries 0 to 2 start and index becomes 3; on the next call 5 > 6 fails, so entries
     * 3 and 4 start and index becomes 5.
     */
    public void loadNextBatch() {
        if (bannerConfigs != null && bannerConfigs.size() > 0) {
            if (bannerConfigs.size() > index + OFFSET) {
                for (int i = index; i < index + OFFSET; i++) {
                    if (!bannerConfigs.get(i).isReady()) {
                        bannerConfigs.get(i).load();
                    } else {
                        finishedCount++;
                    }
                }
                index = index + OFFSET;
            } else {
                for (int i = index; i < bannerConfigs.size(); i++) {
                    BannerAd net = bannerConfigs.get(i);
                    if (!net.isReady()) {
                        net.load();
                    } else {
                        finishedCount++;
                    }
                    index++;
                }
            }
        }
    }

    /**
     * Only the container is stored; entries built by later parseConfig calls receive it.
     */
    public void setContainer(Activity activity, ViewGroup container) {
        this.container = container;
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }
}
