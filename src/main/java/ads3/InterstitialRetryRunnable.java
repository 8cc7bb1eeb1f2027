/*
 * When a delayed retry fires, reloads the manager's current interstitial wrapper, or does nothing
 * if no wrapper exists yet.
 */
package ads3;

class InterstitialRetryRunnable implements Runnable {
	final InterstitialAdManager manager;
	InterstitialRetryRunnable(InterstitialAdManager manager) {
		this.manager = manager;
	}
	
    @Override
    public void run() {
        if (null != manager.interstitialAd) manager.interstitialAd.loadAd();
    }
}
