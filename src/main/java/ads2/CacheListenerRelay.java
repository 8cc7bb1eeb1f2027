/*
 * Passes every load callback from the cache's adapters to the listener set on AdWaterfallCache
 * when one is present. A successful load also restarts batch loading from the top of the
 * price-ordered list.
 */
package ads2;

import ads5.PricedAd;
import ads5.PricedAdListener;

class CacheListenerRelay implements PricedAdListener {
    final AdWaterfallCache cache;
    CacheListenerRelay(AdWaterfallCache cache) {
        this.cache = cache;
    }
    @Override
    public void onAdLoaded(PricedAd ad) {
        if(this.cache.listener != null) {
            this.cache.listener.onAdLoaded(ad);
        }
        // The reset must come before loadNextBatch so the batch starts at index 0, with the
        // highest-priced candidates.
        this.cache.reset();
        this.cache.loadNextBatch();
    }
    @Override
    public void onAdFailed(PricedAd ad) {
        if(this.cache.listener != null) {
            this.cache.listener.onAdFailed(ad);
        }
    }
    @Override
    public void onAdShown(PricedAd ad) {
        if(this.cache.listener != null) {
            this.cache.listener.onAdShown(ad);
        }
    }
    @Override
    public void onAdClosed(PricedAd ad) {
        if(this.cache.listener != null) {
            this.cache.listener.onAdClosed(ad);
        }
    }
}
