/*
 * Runs its runnable after setting priority 9 on Android's scale, where higher numbers mean lower
 * priority; set inside run, it affects only this thread.
 */
package util.async;

class PriorityThread extends Thread {
    final AsyncExecutor.PriorityThreadFactory factory;

    PriorityThread(AsyncExecutor.PriorityThreadFactory factory, Runnable runnable) {
        super(runnable);
        this.factory = factory;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(9);
        super.run();
    }
}
