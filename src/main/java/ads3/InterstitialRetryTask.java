/*
 * Runnable that reloads the manager's current interstitial wrapper, doing nothing while none has
 * been created.
 */
package ads3;

class InterstitialRetryTask implements Runnable {
    final InterstitialAdManager2 outer;

    InterstitialRetryTask(InterstitialAdManager2 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.interstitialAd != null) {
            outer.interstitialAd.loadAd();
        }
    }
}
