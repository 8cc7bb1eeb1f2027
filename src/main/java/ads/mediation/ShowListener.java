package ads.mediation;

import android.app.Activity;

/**
 * Listener for ad show events
 */
public interface ShowListener {

    /**
     * Called when the ad has been shown
     */
    void onShown(Activity activity, String id, boolean success, int width, int height, int x, int y);
}
