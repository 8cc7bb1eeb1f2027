/*
 * A delayed AdManager task that clears interstitialLoading, so a stalled interstitial load stops
 * blocking new ones.
 */
package ads6;

class InterstitialLoadTimeoutTask implements Runnable {

    final AdManager manager;

    InterstitialLoadTimeoutTask(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.interstitialLoading = false;
    }
}
