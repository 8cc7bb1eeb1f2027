/*
 * Maps ad unit ids to their PlacementInfo in a plain HashMap. Adding an existing id replaces the
 * earlier entry, and getPlacements returns the live field itself.
 */
package ads.signals;

import java.util.HashMap;
import java.util.Map;

public class PlacementRegistry {
    private Map<String, PlacementInfo> placements = new HashMap<>();

    public Map<String, PlacementInfo> getPlacements() {
        return placements;
    }

    public void addPlacement(String placementId, PlacementInfo placementInfo) {
        placements.put(placementId, placementInfo);
    }

    public PlacementInfo getPlacement(String placementId) {
        return placements.get(placementId);
    }
}
