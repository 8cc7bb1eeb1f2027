/*
 * Collects BannerAdManager's load results: loaded banners join readyBanners, which is kept sorted
 * from highest to lowest price. Success and failure both report to onLoadFinished, so batch
 * counting advances either way.
 */
package ads2;

import android.util.Log;

import ads.mediation.BannerAd;
import ads.mediation.BannerListener;
import codec.StringDecoder;

class LoadResultListener implements BannerListener {
    final BannerAdManager owner;
    LoadResultListener(BannerAdManager owner) {
        this.owner = owner;
    }
    @Override
    public void onLoaded(BannerAd banner) {
        Log.v(StringDecoder.decode(new byte[0], ""), StringDecoder.decode(new byte[0], "") + banner.getSdk() + StringDecoder.decode(new byte[0], "") + banner.getPrice());
        owner.readyBanners.add(banner);
        this.owner.sortByPrice(owner.readyBanners);
        // Keeps only the three highest-priced banners; for example, holding 5, 3 and 2 and then
        // loading 4 gives 5, 4, 3, and the 2 is dropped.
        if (owner.readyBanners.size() > 3) {
            owner.readyBanners.subList(3, owner.readyBanners.size()).clear();
        }
        owner.onLoadFinished();
    }
    @Override
    public void onFailed(int i, String s) {
        Log.v(StringDecoder.decode(new byte[0], ""), StringDecoder.decode(new byte[0], "") + i + StringDecoder.decode(new byte[0], "") + s);
        owner.onLoadFinished();
    }
}
