/*
 * Manages a rewarded network entry built from a config map and keeps the loaded entries in price
 * order, so that the best one can be shown. setConfig clears all state, builds an entry when both
 * ids are present and starts loading it. NetworkLoadListener then adds each loaded entry to
 * networksByKey and sortedNetworks. show and getPrice work on the head of sortedNetworks, and show
 * removes that entry from both collections so it is not shown twice. reportPrice and
 * reportPriceIndexed pass revenue data, with a normalized network name, to the first rewarded
 * entry in sorted order.
 */
package ads2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.applovin.AdRevenueReporter;
import ads.mediation.InterstitialAd2;
import ads.mediation.InterstitialListener;
import ads5.PricedAdListener;
import app.prefs.AppContext;
import decoder.StringDecoder;
import rewarded.RewardedNetworkImpl;

public class RewardedAdManager {
    private final String TAG = StringDecoder.decode(new byte[]{}, "");
    private String appId = null;
    private String adUnitId = null;
    /**
     * Every entry that setConfig created, loaded or not. hasRewardedVideo and hasPendingNetworks
     * read this list, while showing uses sortedNetworks.
     */
    private List<InterstitialAd2> rewardedNetworks = null;
    /**
     * Attached to each entry as its load listener; it updates networksByKey and sortedNetworks.
     */
    private InterstitialListener networkListener = null;
    private final PricedAdListener rewardListener;
    PricedAdListener callback;
    private static RewardedAdManager instance;
    /**
     * Loaded entries keyed by ad unit id; sortNetworks rebuilds sortedNetworks from this map.
     */
    Map<String, InterstitialAd2> networksByKey = null;
    /**
     * Loaded entries, highest price first; index 0 is what show and getPrice use.
     */
    List<InterstitialAd2> sortedNetworks = null;

    private RewardedAdManager() {
        rewardedNetworks = new ArrayList<>();
        networksByKey = new HashMap<>();
        sortedNetworks = new ArrayList<>();

        rewardListener = new ForwardingListenerRelay(this);
        networkListener = new NetworkLoadListener(this);
    }

    /**
     * Rebuilds the list from scratch rather than inserting, so after each call it holds exactly
     * the map's values in price order. An empty map leaves the list untouched.
     */
    final synchronized void sortNetworks() {
        if (networksByKey != null && networksByKey.size() > 0) {
            sortedNetworks.clear();
            Collection<InterstitialAd2> networks = networksByKey.values();
            sortedNetworks.addAll(networks);
            Collections.sort(sortedNetworks, new PriceComparator(this));
        }
    }

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static RewardedAdManager getInstance() {
        if (instance == null) {
            instance = new RewardedAdManager();
        }
        return instance;
    }

    /**
     * Does nothing when no entry has loaded. Otherwise the top-priced entry is shown with the
     * given key and removed from both collections. Removing through values() drops the map entry
     * holding that object, so a later load of the same ad unit is added again as new.
     */
    public void show(Activity activity, String adKey) {
        if (sortedNetworks != null && sortedNetworks.size() > 0) {
            InterstitialAd2 topNetwork = sortedNetworks.get(0);
            topNetwork.loadAd(activity, adKey);
            sortedNetworks.remove(0);
            networksByKey.values().remove(topNetwork);
        }
    }

    /**
     * True once at least one load has succeeded and has not yet been shown.
     */
    public boolean isAvailable() {
        return sortedNetworks.size() > 0;
    }

    /**
     * Price of the entry that show would use next, or 0.0 when none is loaded.
     */
    public double getPrice() {
        if (sortedNetworks != null && sortedNetworks.size() > 0) {
            return sortedNetworks.get(0).getPrice();
        }
        return 0.0;
    }

    /**
     * Unlike isAvailable, this asks the configured entries themselves and stops at the first one
     * that reports available. It returns false when setConfig built none.
     */
    public boolean hasRewardedVideo(String placement) {
        boolean ret = false;
        if (rewardedNetworks != null && rewardedNetworks.size() > 0) {
            for (int i = 0; i < rewardedNetworks.size(); i++) {
                InterstitialAd2 netImpl = rewardedNetworks.get(i);
                ret = netImpl.isAvailable();
                if (ret) {
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * A null map changes nothing. Any other map wipes all previous entries first, even if it lacks
     * the ids, which can leave the manager empty. When both ids are non-empty, one entry is built,
     * wired to both listeners and told to load; its result arrives through NetworkLoadListener.
     */
    public void setConfig(Map<String, String> config) {
        if (config != null) {
            rewardedNetworks.clear();
            networksByKey.clear();
            sortedNetworks.clear();
            appId = config.get(StringDecoder.decode(new byte[]{}, ""));
            adUnitId = config.get(StringDecoder.decode(new byte[]{}, ""));
            // TextUtils.isEmpty treats both null and the empty string as empty, so a missing key
            // skips entry creation.
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(adUnitId)) {
                InterstitialAd2 netImpl = new RewardedNetworkImpl(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), appId, adUnitId);
                netImpl.setListener(networkListener);
                netImpl.setExtraListener(rewardListener);
                rewardedNetworks.add(netImpl);
                netImpl.load();
            }
        }
    }

    /**
     * True when setConfig built an entry, whether or not it has loaded yet.
     */
    public boolean hasPendingNetworks() {
        return rewardedNetworks.size() > 0;
    }

    public void setCallback(PricedAdListener callback) {
        this.callback = callback;
    }

    /**
     * Only the first RewardedNetworkImpl in price order receives the price, and only if some entry
     * has loaded; with an empty sorted list the report is dropped. The name is normalized through
     * AdRevenueReporter before it is passed on.
     */
    public void reportPrice(double price, String network) {
        if (sortedNetworks != null && sortedNetworks.size() > 0) {
            for (InterstitialAd2 net : sortedNetworks) {
                if (net instanceof RewardedNetworkImpl) {
                    RewardedNetworkImpl netImpl = (RewardedNetworkImpl) net;
                    network = AdRevenueReporter.normalizeNetworkName(network);
                    netImpl.setPrice(price, network);
                    break;
                }
            }
        }
    }

    /**
     * Same as reportPrice, but index goes to the entry's three-argument setPrice.
     */
    public void reportPriceIndexed(double price, String network, int index) {
        if (sortedNetworks != null && sortedNetworks.size() > 0) {
            for (InterstitialAd2 net : sortedNetworks) {
                if (net instanceof RewardedNetworkImpl) {
                    RewardedNetworkImpl netImpl = (RewardedNetworkImpl) net;
                    network = AdRevenueReporter.normalizeNetworkName(network);
                    netImpl.setPrice(price, network, index);
                    break;
                }
            }
        }
    }

    /**
     * Maps a reported network name to a canonical name in two phases: a lookup that yields a
     * caseIndex, then a switch that picks the output. Several spellings share one result. Unknown
     * names are logged as errors and returned exactly as passed in, keeping their original case.
     */
    private String normalizeNetworkName(String network) {
        // Lowercasing makes the match case-insensitive. It uses the default locale and throws on a
        // null name.
        String key = network.toLowerCase();
        int caseIndex;

        // the names are decoded at run time, so they are matched by hash code first and then exactly
        lookup: {
            // A hash match whose text differs only breaks out of the switch, so it falls through
            // to the -1 assignment just like an unlisted hash.
            switch (key.hashCode()) {
                case -2103662841:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 7;
                        break lookup;
                    }
                    break;
                case -1989488427:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 26;
                        break lookup;
                    }
                    break;
                case -1659232909:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 3;
                        break lookup;
                    }
                    break;
                case -1548324836:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 32;
                        break lookup;
                    }
                    break;
                case -1249910051:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 0;
                        break lookup;
                    }
                    break;
                case -1202339906:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 11;
                        break lookup;
                    }
                    break;
                case -1183962098:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 12;
                        break lookup;
                    }
                    break;
                case -995541405:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 20;
                        break lookup;
                    }
                    break;
                case -927389981:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 13;
                        break lookup;
                    }
                    break;
                case -925140789:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 34;
                        break lookup;
                    }
                    break;
                case -898964491:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 21;
                        break lookup;
                    }
                    break;
                case -880962223:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 23;
                        break lookup;
                    }
                    break;
                case -851629775:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 31;
                        break lookup;
                    }
                    break;
                case -805296079:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 27;
                        break lookup;
                    }
                    break;
                case -737882127:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 28;
                        break lookup;
                    }
                    break;
                case -641432653:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 8;
                        break lookup;
                    }
                    break;
                case -450782843:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 24;
                        break lookup;
                    }
                    break;
                case -114365727:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 33;
                        break lookup;
                    }
                    break;
                case 3321844:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 15;
                        break lookup;
                    }
                    break;
                case 3343802:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 14;
                        break lookup;
                    }
                    break;
                case 3377581:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 18;
                        break lookup;
                    }
                    break;
                case 3534794:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 22;
                        break lookup;
                    }
                    break;
                case 92662128:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 29;
                        break lookup;
                    }
                    break;
                case 107475191:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 9;
                        break lookup;
                    }
                    break;
                case 112097682:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 30;
                        break lookup;
                    }
                    break;
                case 120622653:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 17;
                        break lookup;
                    }
                    break;
                case 351326451:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 25;
                        break lookup;
                    }
                    break;
                case 497130182:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 4;
                        break lookup;
                    }
                    break;
                case 687417174:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 10;
                        break lookup;
                    }
                    break;
                case 858351559:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 6;
                        break lookup;
                    }
                    break;
                case 868451726:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 19;
                        break lookup;
                    }
                    break;
                case 1126045977:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 16;
                        break lookup;
                    }
                    break;
                case 1179703863:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 1;
                        break lookup;
                    }
                    break;
                case 1439331115:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 2;
                        break lookup;
                    }
                    break;
                case 1788315269:
                    if (key.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        caseIndex = 5;
                        break lookup;
                    }
                    break;
                default:
                    break;
            }
            // Reached only when no case jumped out of the labeled block; a matched caseIndex skips
            // this line and survives.
            caseIndex = -1;
        }

        // caseIndex numbering is independent of the hash order above. Adjacent labels with no
        // return between them share one output, which is how aliases are grouped.
        switch (caseIndex) {
            case 0:
                return StringDecoder.decode(new byte[]{}, "");

            // Indices 1 to 3 are aliases that normalize to one name.
            case 1:
            case 2:
            case 3:
                return StringDecoder.decode(new byte[]{}, "");

            case 4:
                return StringDecoder.decode(new byte[]{}, "");

            case 5:
                return StringDecoder.decode(new byte[]{}, "");

            // Indices 6 to 8 are aliases that normalize to one name.
            case 6:
            case 7:
            case 8:
                return StringDecoder.decode(new byte[]{}, "");

            case 9:
                return StringDecoder.decode(new byte[]{}, "");

            case 10:
                return StringDecoder.decode(new byte[]{}, "");

            case 11:
                return StringDecoder.decode(new byte[]{}, "");

            case 12:
                return StringDecoder.decode(new byte[]{}, "");

            case 13:
                return StringDecoder.decode(new byte[]{}, "");

            case 14:
                return StringDecoder.decode(new byte[]{}, "");

            case 15:
                return StringDecoder.decode(new byte[]{}, "");

            case 16:
                return StringDecoder.decode(new byte[]{}, "");

            case 17:
                return StringDecoder.decode(new byte[]{}, "");

            case 18:
                return StringDecoder.decode(new byte[]{}, "");

            case 19:
                return StringDecoder.decode(new byte[]{}, "");

            case 20:
                return StringDecoder.decode(new byte[]{}, "");

            case 21:
                return StringDecoder.decode(new byte[]{}, "");

            case 22:
                return StringDecoder.decode(new byte[]{}, "");

            case 23:
                return StringDecoder.decode(new byte[]{}, "");

            case 24:
                return StringDecoder.decode(new byte[]{}, "");

            case 25:
                return StringDecoder.decode(new byte[]{}, "");

            // Indices 26 and 27 share one output.
            case 26:
            case 27:
                return StringDecoder.decode(new byte[]{}, "");

            case 28:
                return StringDecoder.decode(new byte[]{}, "");

            case 29:
                return StringDecoder.decode(new byte[]{}, "");

            case 30:
                return StringDecoder.decode(new byte[]{}, "");

            // Indices 31 and 32 share one output.
            case 31:
            case 32:
                return StringDecoder.decode(new byte[]{}, "");

            case 33:
                return StringDecoder.decode(new byte[]{}, "");

            case 34:
                return StringDecoder.decode(new byte[]{}, "");

            // Covers -1 only, since every index from 0 to 34 has a case. The original network
            // argument is returned unchanged rather than the lowercased key.
            default:
                Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + network);
                return network;
        }
    }
}
