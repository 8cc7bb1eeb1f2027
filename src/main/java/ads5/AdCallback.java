/*
 * Receives ad lifecycle events: impression, click, close, skip and finish.
 */
package ads5;

public interface AdCallback {
    void onAdImpression();

    void onAdClicked();

    void onAdClosed();

    void onAdSkipped();

    void onAdFinished();
}
