/*
 * Runs when a delay hold ends. It clears pendingDelaySeconds first, so reconnectIfNeeded no longer
 * returns early.
 */
package app.session;

class DelayResetTask implements Runnable {
    final ReconnectManager manager;

    DelayResetTask(ReconnectManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.pendingDelaySeconds = 0;
        manager.resetRetry();
        manager.reconnectIfNeeded();
    }
}
