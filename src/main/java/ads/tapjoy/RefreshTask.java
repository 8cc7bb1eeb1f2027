/*
 * A Runnable that fetches the balance through its manager, posted after a placement is dismissed.
 */
package ads.tapjoy;

class RefreshTask implements Runnable {
    final TapjoyManager manager;

    RefreshTask(TapjoyManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.fetchBalance();
    }
}
