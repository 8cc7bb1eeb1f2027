/*
 * Holds a price-ordered waterfall of ad adapters, loads them in batches of three, and keeps the
 * ready ads for display. parseAdConfig builds adapters from JSON, sorts them by price from highest
 * to lowest and starts the first batch. Load results flow back through CacheListenerRelay and
 * CacheEventListener. index and consumedCount record how far batch loading has reached, and
 * onLoadFinished uses them to decide when to issue the next batch. setPlacementId must be called
 * before parseAdConfig, because the placement id is passed to each adapter.
 */
package ads2;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ads.mediation.BaseAd;
import ads.mediation.BaseAdListener;
import ads5.PricedAdListener;
import app.prefs.AppContext;
import codec.StringDecoder;
import R.RewardVideoAdapter;

/**
  * Priced waterfall ad cache manager.
  */
public class AdWaterfallCache {

    /** LogCat 标记 */
    private final String TAG = StringDecoder.decode(new byte[0], "") ;
    /** Placement Key */
    private String placementId = null ;
    /** 原始广告加载监听器 */
    PricedAdListener listener ;
    /** 代理广告加载监听器，并转发回调给真正的listener */
    private PricedAdListener loadListener = null ;
    /** 广告适配器实例 */
    private List<BaseAd> loadingAds = new ArrayList<BaseAd>() ;
    /** 缓存的广告列表 */
    List<BaseAd> readyAds = new ArrayList<BaseAd>() ;
    /** 当前offset */
    private int index = 0 ;
    /** 缓存步长 */
    private final int OFFSET = 3 ;
    /** 最大缓存数量 */
    private final int CACHE_SIZE = 3 ;
    /** 广告提供商事件监听器 */
    private BaseAdListener eventListener ;
    /** 已完成的加载回调计数 */
    private int consumedCount = 0;

    /**
     * Any exception, such as a non-numeric cpm or a non-string id, aborts the rest of the array
     * and skips both the sort and the first batch load.
     */
    public void parseAdConfig(JSONArray config){
        Log.v(TAG, StringDecoder.decode(new byte[0], "")) ;

        try{
            // readyAds is not cleared here, so ads already cached stay ready across a reload.
            this.loadingAds.clear() ;
            reset();
            for(int i = 0 ; i< config.length() ; i++){
                JSONObject obj = config.optJSONObject(i) ;
                String adId = (String)obj.opt(StringDecoder.decode(new byte[0], ""));
                Object cpmObject = obj.opt(StringDecoder.decode(new byte[0], ""));
                double cpm = 0 ;
                if (cpmObject != null){
                    cpm = Double.parseDouble(cpmObject.toString()) ;
                }
                String sdk = (String)obj.opt(StringDecoder.decode(new byte[0], "")) ;
                BaseAd baseAd = null ;
                // Only one fixed decoded sdk name yields an adapter; entries with other names are
                // logged and skipped.
                if (StringDecoder.decode(new byte[0], "").equals(sdk)){
                    baseAd = new RewardVideoAdapter(AppContext.getContext(), sdk, placementId, adId, cpm);
                }
                if(baseAd != null){
                    // Load callbacks go through CacheListenerRelay and provider events through
                    // CacheEventListener.
                    baseAd.setAdListener(loadListener);
                    baseAd.setListener(eventListener);
                    this.loadingAds.add(baseAd) ;
                }
                Log.v(TAG, StringDecoder.decode(new byte[0], "") + sdk + StringDecoder.decode(new byte[0], "") + adId + StringDecoder.decode(new byte[0], "") + cpm);
            }
            // 按cpm价格降序排列
            sortByPrice(loadingAds);
            loadNextBatch();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public boolean hasReadyAds(){
        return this.readyAds.size() > 0 ;
    }

    /**
     * Returns the price of the head of readyAds, which is the ad showNextAd would display, or 0
     * when nothing is ready.
     */
    public double getPrice(){
        if(this.readyAds != null && this.readyAds.size() > 0)
            return this.readyAds.get(0).getPrice() ;
        else
            return 0 ;
    }

    public void setPlacementId(Map<String, String> placement){
        if(placement != null)
            placementId = placement.get(StringDecoder.decode(new byte[0], "")) ;
    }

    public boolean hasLoadingAds(){
        return this.loadingAds.size() > 0 ;
    }

    /**
     * 加载级联配置中的广告提供商列表，注意不发生重复加载，已经加载过的Offset不发生重复提交
     */
    public void loadNextBatch(){
        // With 7 ads, the first call covers 0 to 2 and sets index to 3, and the second covers 3 to
        // 5 and sets index to 6. The third call fails the check 7 > 9, so it loads ad 6 and
        // resets. A list of exactly index + 3 ads also takes the reset branch.
        if(loadingAds == null || loadingAds.size() <= 0) return ;
        int size = loadingAds.size() ;
        if(size > index + OFFSET) {
            for (int i = index; i < index + OFFSET; i++) {
                BaseAd baseAd = loadingAds.get(i);
                if (!baseAd.isAvailable()) {
                    baseAd.load();
                } else {
                    // An ad that is already available is not loaded again but is counted as
                    // finished, so consumedCount can still reach index.
                    consumedCount++;
                }
            }
            index += OFFSET;
        }else{
            for(int i = index ; i < size ; i++){
                BaseAd baseAd = loadingAds.get(i);
                if(!baseAd.isAvailable())
                    baseAd.load() ;
            }
            // After the last partial batch, both counters return to 0, so the next call starts
            // again from the highest price.
            reset();
        }
    }
    private AdWaterfallCache(){
        loadListener = new CacheListenerRelay(this) ;
        eventListener = new CacheEventListener(this) ;
    }

    /**
     * The head is removed after its display starts, so each cached ad is shown at most once.
     */
    public void showNextAd(Activity activity, String placementName){
        if(readyAds.size() > 0) {
            BaseAd baseAd = readyAds.get(0);
            baseAd.loadAd(activity, placementName);
            readyAds.remove(baseAd);
        }
    }


    /**
     * Compares against index, the end of the batches issued so far. For example, after two batches
     * index is 6, and the sixth finished load triggers another batch if fewer than three ads are
     * ready.
     */
    final void onLoadFinished() {
        consumedCount++;
        if (consumedCount == index) {
            if (readyAds.size() < CACHE_SIZE) {
                loadNextBatch();
            }
        }
    }

    private static AdWaterfallCache INSTANCE ;
    /**
     * Uses double-checked locking, so only the first callers ever enter the synchronized block.
     */
    public static AdWaterfallCache getInstance(){
        if(INSTANCE == null){
            synchronized (AdWaterfallCache.class){
                if(INSTANCE == null)
                    INSTANCE = new AdWaterfallCache() ;
            }
        }
        return INSTANCE ;
    }
    /**
     * Orders from highest to lowest price with LoaderPriceComparator; because Collections.sort is
     * stable, equal prices keep their config order.
     */
    final void sortByPrice(List<BaseAd> waterfallAdList) {
        if (waterfallAdList != null && waterfallAdList.size() > 0) {
            Collections.sort(waterfallAdList, new LoaderPriceComparator(this));
        }
    }
    final void reset() {
        index = 0;
        consumedCount = 0;
    }

    public void setListener(PricedAdListener listener){
        this.listener = listener ;
    }

}
