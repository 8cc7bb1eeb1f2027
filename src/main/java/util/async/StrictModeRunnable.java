/*
 * Runs a task under its factory's settings: an optional network ban, with any failure handed to
 * the factory's error handler.
 */
package util.async;

import android.os.StrictMode;

class StrictModeRunnable implements Runnable {
    final AsyncExecutor.GuardedThreadFactory factory;
    final Runnable runnable;

    StrictModeRunnable(AsyncExecutor.GuardedThreadFactory factory, Runnable runnable) {
        this.factory = factory;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (this.factory.forbidNetwork) {
            // Set on the running thread itself; with penaltyDeath, any network access by the task
            // kills the process.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
        }
        try {
            this.runnable.run();
        } catch (Throwable th) {
            // Throwables, including Errors, go to the handler instead of escaping run.
            this.factory.errorHandler.handleError(th);
        }
    }
}
