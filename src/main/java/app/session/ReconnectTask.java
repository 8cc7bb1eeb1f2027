/*
 * Runnable posted by the retry timer; each run asks the manager to reconnectIfNeeded.
 */
package app.session;

class ReconnectTask implements Runnable {
    final ReconnectManager manager;

    ReconnectTask(ReconnectManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.reconnectIfNeeded();
    }
}
