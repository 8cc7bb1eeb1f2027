/*
 * A Runnable that flushes the OfflineTracker and then schedules its timeout again, in that order.
 */
package app.analytics;

class ReloadTask implements Runnable {
    final OfflineTracker tracker;

    ReloadTask(OfflineTracker tracker) {
        this.tracker = tracker;
    }

    public void run() {
        tracker.flush();
        tracker.scheduleTimeout();
    }
}
