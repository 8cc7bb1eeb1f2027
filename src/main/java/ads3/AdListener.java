/*
 * Callback contract through which ad managers report load, display, click, close, reward and
 * load-failure events for a placement.
 */
package ads3;

public interface AdListener {
    public void onAdDisplayed(String placement);
    public void onAdClicked(String placement);
    void onAdClosed(String placement);
    void onAdLoaded(String placement);
    void onAdRewarded(String placement);
    void onAdLoadFailed(String placement);
}
