/*
 * Runnable that calls reset on an ads3 BannerAdManager when it is executed.
 */
package ads3;

class BannerResetRunnable implements Runnable {
    final BannerAdManager manager;

    BannerResetRunnable(BannerAdManager manager) {
        this.manager = manager;
    }

    public void run() {
        this.manager.reset();
    }
}
