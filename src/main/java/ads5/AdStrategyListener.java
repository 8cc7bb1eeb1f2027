/*
 * Receives load, failure and close events for a BaseAdManager.
 */
package ads5;

public interface AdStrategyListener {
    void onAdLoaded(BaseAdManager adManager);

    void onAdFailed(BaseAdManager adManager);

    void onAdClosed(BaseAdManager adManager);
}
