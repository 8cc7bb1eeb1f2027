/*
 * Lets one action wait for a set of jobs. The action runs outside the lock, on the thread whose
 * leave brings the count to zero.
 */
package sync;

/** Counts running jobs: enter() one, leave() when it ends; the runnable given to notifyWhenDone runs once all have left. */
public class SignalBarrier {
    private int count = 0;
    private Runnable onDone;

    public synchronized void enter() {
        count++;
    }

    public void leave() {
        Runnable done = null;
        synchronized (this) {
            count--;
            if (count <= 0 && onDone != null) {
                done = onDone;
                onDone = null;
            }
        }
        if (done != null) {
            done.run();
        }
    }

    /**
     * Only one action is held, so a later call made while jobs run replaces it. With no jobs
     * running, the action runs at once on the caller's thread. For example, enter, enter,
     * notifyWhenDone(r), leave, leave runs r inside the second leave.
     */
    public void notifyWhenDone(Runnable runnable) {
        synchronized (this) {
            if (count > 0) {
                onDone = runnable;
                return;
            }
        }
        runnable.run();
    }
}
