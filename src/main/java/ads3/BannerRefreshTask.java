/*
 * Runnable that, when run, calls destroyBanner on the BannerManager it was given.
 */
package ads3;

class BannerRefreshTask implements Runnable {
    final BannerManager outer;

    BannerRefreshTask(BannerManager outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.destroyBanner();
    }
}
