/*
 * Static entry points that pass server-supplied JSON arrays to ads2 singletons, either as the raw
 * array or flattened into one string map by toMap. parseRewardConfig builds a single map and gives
 * that same map to both AdWaterfallCache and BannerAdManager.
 */
package config;

import ads2.AdSlotManager;
import ads2.AdWaterfallCache;
import ads2.BannerAdManager;
import ads2.BiddingAdManager;
import ads2.RewardedVideoManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// Hands the server's ad config arrays of ad.mediation.AdManager to the ads2 chains
public class ConfigParser {

    // Bidding inventory ids
    public static void parseAdConfig(JSONArray config) {
        BiddingAdManager.getInstance().configure(toMap(config));
    }

    // Rewarded networks (sdk, max, loops)
    public static void parsePlacementConfig(JSONArray config) {
        RewardedVideoManager.getInstance().loadFromJson(config);
    }

    // Network app ids of the rewarded cache and the banner network
    public static void parseRewardConfig(JSONArray config) {
        Map<String, String> map = toMap(config);
        AdWaterfallCache.getInstance().setPlacementId(map);
        BannerAdManager.getInstance().setConfig(map);
    }

    // Interstitial slots (sdk, max, loops)
    public static void parseBannerConfig(JSONArray config) {
        AdSlotManager.getInstance().loadSlots(config);
    }

    /**
     * Merges every object of the array into one flat map; elements that are not objects are
     * skipped, and a key found in several objects keeps the later value. Example:
     * [{"a":"1"},{"a":"2","b":"3"}] gives a=2 and b=3. optString turns values into text, so
     * numbers arrive as strings.
     */
    private static Map<String, String> toMap(JSONArray config) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < config.length(); i++) {
            JSONObject obj = config.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, obj.optString(key));
            }
        }
        return map;
    }
}
