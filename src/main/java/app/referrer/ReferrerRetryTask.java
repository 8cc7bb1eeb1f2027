/*
 * Runnable that reconnects by re-running the listener manager's init with the application context.
 */
package app.referrer;

class ReferrerRetryTask implements Runnable {
    final ReferrerStateListener listener;
    ReferrerRetryTask(ReferrerStateListener l) { listener = l; }
    @Override
    public void run() {
        listener.manager.init(listener.context.getApplicationContext());
    }
}
