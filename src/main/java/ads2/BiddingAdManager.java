/*
 * Chooses which of a prebid adapter and an optional bid adapter shows an ad, and passes one
 * adapter's price to the other. configure must run first: it rebuilds the adapter list and
 * attaches the shared FallbackListenerRelay to each adapter as its load listener. show loads the
 * available adapter with the highest getPrice and then runs applyPriceBidding on the available
 * ones. getPrice and isReady read the same list without changing it. setCallback stores the
 * outside listener and also hands it to the two rewarded managers.
 */
package ads2;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ads4.BidAdapter;
import ads4.PrebidAdapter;
import ads5.PricedAd;
import ads5.PricedAdListener;
import app.core.AnalyticsHub;
import app.prefs.AppContext;
import strings.StringDecoder;

public class BiddingAdManager {
    private final String TAG = StringDecoder.c(new byte[]{}, "");
    /**
     * Listener from setCallback, which is also passed on to RewardedVideoManager and
     * RewardedAdManager. loadCallback is a single relay made in the constructor and attached to
     * every adapter that configure builds.
     */
    private PricedAdListener callback = null;
    private PricedAdListener loadCallback = null;
    /**
     * configure clears and refills this list: the prebid adapter always comes first, and a bid
     * adapter may follow it.
     */
    private List<PricedAd> adapters = null;
    private static BiddingAdManager instance;
    private BiddingAdManager() {
        adapters = new ArrayList<PricedAd>();
        loadCallback = new FallbackListenerRelay(this);
    }

    /**
     * Sorts the given list in place with AdPriceComparator. It then finds the first BidAdapter or
     * PrebidAdapter among all but the last entry and scans forward for the nearest entry of the
     * other type. It makes one price handoff and returns, or returns with no handoff if no partner
     * follows.
     */
    private void applyPriceBidding(List<PricedAd> list)
    {
        if (list!=null && list.size()>0)
        {
            // The sort reorders the caller's list, so showBestAd passes a fresh copy and the order
            // of adapters stays as configure built it.
            Collections.sort(list, new AdPriceComparator(this));
            if (list.size()>1)
            {
                PricedAd pricedAd1, pricedAd2;
                for (int i=0; i<list.size(); i++)
                {
                    pricedAd1 = list.get(i);
                    // The last entry is skipped because no entry after it could be paired with it.
                    if (i<=list.size()-2)
                    {
                        if (pricedAd1 instanceof BidAdapter)
                        {
                            BidAdapter bidAd = (BidAdapter)pricedAd1;
                            for (int j = i; j < list.size(); j++) {
                                pricedAd2 = list.get(j);
                                if (pricedAd2 instanceof PrebidAdapter) {
                                    // Here the bid adapter comes first, so it takes the prebid
                                    // adapter's price through setBidPrice.
                                    bidAd.setBidPrice(((PrebidAdapter) pricedAd2).getPrice(),
                                            StringDecoder.c(new byte[]{}, ""));
                                    return;
                                }
                            }
                            return;
                        } else if (pricedAd1 instanceof PrebidAdapter) {
                            PrebidAdapter prebidAd = (PrebidAdapter)pricedAd1;
                            for (int j = i; j < list.size(); j++) {
                                pricedAd2 = list.get(j);
                                // Here the prebid adapter comes first, so the bid adapter takes
                                // its price through setBidPriceWithTier with the fixed value 102.
                                if (pricedAd2 instanceof BidAdapter) {
                                    ((BidAdapter) pricedAd2).setBidPriceWithTier(prebidAd.getPrice(),
                                            StringDecoder.c(new byte[]{}, ""),
                                            102);
                                    return;
                                }
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Created lazily on first call, and every caller then shares the one instance and its adapter
     * list.
     */
    public static BiddingAdManager getInstance() {
        if(instance == null) {
            instance = new BiddingAdManager();
        }
        return instance;
    }

    /**
     * A single adapter loads only if isAvailable is true. With more adapters, the available ones
     * are copied and the highest price wins, and the earlier one is kept on a tie because of the
     * strict less-than. Example: prebid at 1.2 and bid at 3.0, both available, so the bid adapter
     * loads. An empty list does nothing.
     */
    private void showBestAd(Activity activity, String slotId) {
            if (adapters  != null && adapters.size() > 0) {
                if(adapters.size() == 1) {
                    PricedAd pricedAd = adapters.get(0);
                    if(pricedAd.isAvailable()) {
                        pricedAd.loadAd(activity, slotId);
                    }
                }
                else {
                    // This copy holds only available adapters, and applyPriceBidding later sorts
                    // it.
                    List<PricedAd> list = new ArrayList<PricedAd>();
                    int count = adapters.size();
                    for(int i = 0; i < count; i++) {
                        PricedAd pricedAd = adapters.get(i);
                        if (pricedAd.isAvailable()) {
                            list.add(pricedAd);
                        }
                    }
                    if (list.size() > 1) {
                        PricedAd maxPricedAd = list.get(0);
                        for (int j = 1; j < list.size(); j++) {
                            PricedAd pricedAd = list.get(j);
                            if (maxPricedAd.getPrice() < pricedAd.getPrice()) {
                                maxPricedAd = pricedAd;
                            }
                        }
                        maxPricedAd.loadAd(activity, slotId);
                    }
                    else if (list.size() == 1)
                    {
                        PricedAd maxPricedAd = list.get(0);
                        maxPricedAd.loadAd(activity, slotId);
                    }
                    // Runs after loadAd, even when the copy has one entry or none; in those cases
                    // it makes no pairing.
                    applyPriceBidding(list);
                }
            }
    }

    /**
     * Setting the listener here also replaces the listener held by both rewarded managers.
     */
    public void setCallback(PricedAdListener callback) {
        this.callback = callback;
        RewardedVideoManager.getInstance().setCallback(callback);
        RewardedAdManager.getInstance().setCallback(callback);
    }

    /**
     * Returns true as soon as any adapter is available. It is false before configure or when every
     * adapter reports unavailable.
     */
    public boolean isReady() {
        if (adapters  != null && adapters.size() > 0) {

            for (int i = 0; i < adapters.size(); i++) {
                PricedAd pricedAd = adapters.get(i);
                if (pricedAd.isAvailable()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the same choice as showBestAd without loading anything. It returns 0 when the list is
     * empty or nothing is available. Example: available prices 0.8 and 2.5 give 2.5.
     */
    public double getPrice() {
        if (adapters  != null && adapters.size() > 0) {
            if(adapters.size() == 1) {
                PricedAd pricedAd = adapters.get(0);
                if(pricedAd.isAvailable())
                {
                    return pricedAd.getPrice();
                }
            }
            else {
                List<PricedAd> list = new ArrayList<PricedAd>();
                int count = adapters.size();
                for(int i = 0; i < count; i++) {
                    PricedAd pricedAd = adapters.get(i);
                    if (pricedAd.isAvailable()) {
                        list.add(pricedAd);
                    }
                }
                if (list.size() > 1) {
                    PricedAd maxPricedAd = list.get(0);
                    for (int j = 1; j < list.size(); j++) {
                        PricedAd pricedAd = list.get(j);
                        if (maxPricedAd.getPrice() < pricedAd.getPrice()) {
                            maxPricedAd = pricedAd;
                        }
                    }
                    return maxPricedAd.getPrice();
                }
                else if (list.size() == 1)
                {
                    return list.get(0).getPrice();
                }
            }
        }
        return 0;
    }

    public void show(Activity activity, String slotId) {
        showBestAd(activity, slotId);
    }

    /**
     * Runs RewardedVideoManager.init first, which adds its default adapter only if its own chain
     * is empty. Clearing the list makes repeated calls replace the adapters. inventoryMap must be
     * non-null because get is called on it.
     */
    public void configure(Map<String, String> inventoryMap) {
        RewardedVideoManager.getInstance().init();
        adapters.clear();
        /**
         * setup prebid ad provider.
         */
        PrebidAdapter prebidAdapter = new PrebidAdapter(AppContext.getContext(),
                StringDecoder.c(new byte[]{}, ""));
        prebidAdapter.setAdListener(loadCallback);
        adapters.add(prebidAdapter);
        /**
         * the bid ad provider is added only when both inventory ids are set.
         */
        String planInventoryId = inventoryMap.get(StringDecoder.c(new byte[]{}, ""));
        String standardInventoryId = inventoryMap.get(StringDecoder.c(new byte[]{}, ""));
        // Both values must be non-empty. If either is null or "", only the prebid adapter stays in
        // the list.
        if (!TextUtils.isEmpty(planInventoryId) &&
            !TextUtils.isEmpty(standardInventoryId)) {
            // RewardedAdManager receives the whole map only in this branch.
            RewardedAdManager.getInstance().setConfig(inventoryMap);
            BidAdapter bidAdapter = new BidAdapter(AnalyticsHub.getContext(),
                    StringDecoder.c(new byte[]{}, ""));
            bidAdapter.setAdListener(loadCallback);
            adapters.add(bidAdapter);
        }
    }

    public PricedAdListener getCallback() {
        return callback;
    }
}
