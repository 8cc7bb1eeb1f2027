/*
 * A delayed AdManager task that clears loading, so a stalled rewarded load stops blocking retries.
 */
package ads6;

class LoadTimeoutTask implements Runnable {

    final AdManager manager;

    LoadTimeoutTask(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.loading = false;
    }
}
