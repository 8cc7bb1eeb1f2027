/*
 * Receives load, failure, show, close and click events, each passing the BaseAdManager involved;
 * onAdLoaded also passes a loaded flag.
 */
package ads5;

public interface AdNetworkListener {
    void onAdLoaded(BaseAdManager adManager, boolean isLoaded);

    void onAdFailed(BaseAdManager adManager);

    void onAdShown(BaseAdManager adManager);

    void onAdClosed(BaseAdManager adManager);

    void onAdClicked(BaseAdManager adManager);
}
