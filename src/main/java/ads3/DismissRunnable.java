package ads3;

class DismissRunnable implements Runnable {
    final BannerAdManager manager;

    DismissRunnable(BannerAdManager manager) {
        this.manager = manager;
    }

    public void run() {
        this.manager.reset();
    }
}
