package ads6;

class SplashFlagResetTask implements Runnable {

    final AdManager manager;

    SplashFlagResetTask(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.loading = false;
    }
}
